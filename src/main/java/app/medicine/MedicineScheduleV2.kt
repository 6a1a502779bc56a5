/*
 * Pairs a medicine with one prescription time and an optional log.
 */
package app.medicine

import java.util.Date

data class MedicineScheduleV2(
    val medicine: MedicineV2,
    val prescriptionTime: Date,
    val medicineLog: MedicineLogV2?
)
