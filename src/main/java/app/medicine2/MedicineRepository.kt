/*
 * Contract for medicine data: medicines, daily schedules, calendar date states, reminders and dose
 * logs. Dates are passed as strings, and every operation except hasMedicines is a suspend
 * function, so callers need a coroutine.
 */
package app.medicine2

import app.medicine.AllMedicineSchedulesV2
import app.medicine.MedicineV2
import app.medicine.api2.DoseLogApiModel
import app.medicine2.CalendarDateState as CalendarDay2
import app.medicine.model.MedicineUnit
import com.obvivio.trackers.medicine_v2.domain.model.DoseLogStatus

interface MedicineRepository {
    suspend fun isFirstRun(): Boolean

    fun hasMedicines(): Boolean

    suspend fun hasDoseOnDate(dateStr: String): Boolean

    suspend fun insertMedicine(medicine: MedicineV2): Long

    suspend fun getDailySchedule(
        dateStr: String,
        medicinesList: List<MedicineV2>
    ): AllMedicineSchedulesV2

    suspend fun getMedicines(sync: Boolean): List<MedicineV2>

    /**
     * Returns the date state under the CalendarDay2 alias of CalendarDateState.
     */
    suspend fun getDateState(dateStr: String): CalendarDay2

    suspend fun getMedicine(medicineId: Long): MedicineV2

    suspend fun setReminderEnabled(
        medicineId: Long,
        enabled: Boolean
    ): Boolean

    suspend fun getDoseLogs(): List<MedicineUnit>

    suspend fun getMedicineReminders(medicineId: Long): List<DoseLogApiModel>

    suspend fun getActiveDoseLogs(): List<MedicineUnit>

    /**
     * Only this call reports a MedicineActionResult; setReminderEnabled returns a Boolean and the
     * deletions return nothing.
     */
    suspend fun updateDoseLog(
        medicineId: Long,
        logId: Long,
        status: DoseLogStatus,
        takenTime: Long,
        dosageStrength: String?
    ): MedicineActionResult

    suspend fun deleteMedicine(medicineId: Long)

    suspend fun deleteMedicines(medicineIds: List<Long>)
}
