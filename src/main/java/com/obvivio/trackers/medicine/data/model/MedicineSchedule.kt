/*
 * Pairs a medicine with a prescription time and its log, if any, as one serializable value.
 */
package com.obvivio.trackers.medicine.data.model

import java.io.Serializable
import java.util.Date

data class MedicineSchedule(
    val medicine: Medicine,
    val prescriptionTime: Date = Date(),
    val medicineLog: MedicineLog? = null
) : Serializable
