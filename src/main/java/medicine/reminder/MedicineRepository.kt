/*
 * Declares the storage contract for medicines, their schedules and dose logs. It mixes three
 * calling styles: plain functions that answer at once on the caller's thread, suspend functions
 * for coroutine callers, and RxJava Single, Completable or LiveData results. Which style a member
 * uses decides how a caller must consume it.
 */
package medicine.reminder

import androidx.lifecycle.LiveData
import app.medicine.api.MedicineSyncPayload
import app.medicine.model.MedicineFormState
import app.medicine.model.MedicineLogSyncData
import app.medicine.model.MedicineTimingsState
import app.medicine.model.MedicineUnit
import com.obvivio.base.utils.AppPreferences as BaseProfile
import com.obvivio.trackers.medicine.data.model.Medicine
import com.obvivio.trackers.medicine.data.model.MedicineLog
import com.obvivio.trackers.medicine.data.model.MedicineSchedule
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Calendar
import java.util.Date
import medicine.api.MedicineInfoConfig

/**
 * Contract for reading and writing medicines, schedules and dose logs; single reads return Single
 * and writes return Completable, so callers choose the thread they run on.
 */
interface MedicineRepository {
    /**
     * These flags are synchronous, so an implementation that reads storage here does so on
     * whichever thread calls it.
     */
    fun isEnabled(): Boolean
    fun isSetupComplete(): Boolean
    fun isTracking(): Boolean
    fun isTrackerEnabled(): Boolean

    fun isProfileEligible(baseProfile: BaseProfile): Boolean

    fun isProfileComplete(profile: BaseProfile): Boolean

    fun hasMedicines(): Boolean

    /**
     * The result is nullable, so a caller must handle an absent summary; getMedicineById is
     * nullable in the same way.
     */
    suspend fun getSummary(): MedicineInfoConfig?

    fun getCountsForDate(dateStr: String): Single<Pair<Int, Int>>

    /**
     * Days are passed as strings here and in getCountsForDate and scheduleDose, so callers and
     * implementation must share one date format.
     */
    fun getDailySummary(dateStr: String): Single<MedicineTimingsState>

    fun saveMedicineLog(medicineLog: MedicineLog): Completable

    fun getMedicineEntries(): List<MedicineUnit>

    fun getHistory(): Single<List<MedicineFormState>>

    suspend fun loadAllMedicines(): List<Medicine>

    suspend fun getMedicineById(id: Long): Medicine?

    fun getLatestLog(): Single<MedicineLogSyncData>

    fun getScheduleFor(medicine: Medicine): Single<MedicineSyncPayload>

    fun getMedicineStatus(medicine: Medicine): Single<MedicineSyncPayload>

    fun scheduleDose(medicineSchedule: MedicineSchedule, dateString: String): Completable

    fun addPrescription(
        medicine: Medicine,
        prescriptionDate: Calendar,
        quantity: Double
    ): Completable

    fun clearAll(): Completable

    fun getAllMedicines(): Single<List<Medicine>>

    /**
     * Returns LiveData rather than a Single, so observers get each later value it holds rather
     * than a single snapshot.
     */
    fun observeMedicines(): LiveData<List<MedicineUnit>>

    fun hasLogsBetween(startDate: Date, endDate: Date): Single<Boolean>

    fun deleteMedicine(medicine: Medicine): Completable
}
