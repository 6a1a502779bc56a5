/*
 * Bundles medicine schedules, the medicine list, and Long-keyed calendar date states and taken
 * counts into one value.
 */
package medicine.home

import app.medicine.AllMedicineSchedulesV2
import app.medicine.MedicineV2
import app.medicine2.CalendarDateState

data class MedicineV2HomeData(
    val schedules: AllMedicineSchedulesV2,
    val medicines: List<MedicineV2>,
    val calendarDateStates: Map<Long, CalendarDateState>,
    val takenCounts: Map<Long, Int>,
)
