/*
 * Mutable state whose fields start as empty, non-null values, so readers need no null checks
 * before assignment.
 */
package app.medicine.model

import android.util.SparseArray
import com.obvivio.trackers.medicine.data.MedicineTimings
import com.obvivio.trackers.medicine.data.model.MedicineSchedule

/**
 * Holds medicine timings and their associated schedules.
 */
class MedicineTimingsState {
    var timings: List<MedicineTimings> = emptyList()
    var schedules: SparseArray<List<MedicineSchedule>> = SparseArray(0)
}
