package handwashrepository

import com.obvivio.trackers.handWash.data.model.HandWashLog
import handwashapi.HandWashSyncResponse
import handwashmodel.FaDataGroup
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Calendar

/**
 * The hand wash tracker's repository as its screen and sync controller use it (written from its
 * callers; bound through Koin).
 */
interface StatusModels {

    /** Whether the tracker is switched on for the user. */
    fun isEnabled(): Boolean

    /** The daily goal of washes. */
    fun getGoal(): Int

    /** True until the tracker's onboarding was shown: the screen shows the onboarding then. */
    fun hasLogs(): Boolean

    /** Records that the tracker's onboarding was shown. */
    fun markSetupShown()

    /** Every stored log. */
    fun getAllLogs(): List<HandWashLog>

    /** The counters of the last [daysCount] days, oldest first. */
    fun getLogsForDays(daysCount: Int): FaDataGroup

    /** The washes logged today. */
    fun getTodayTotal(): Int

    /** The log of [diaryDate]'s day, null when none. */
    fun getLogForDate(diaryDate: Calendar): HandWashLog?

    /** Removes the stored logs. */
    fun clearEntries()

    /** Stores [count] washes for [diaryDate]'s day, or the day as deleted. */
    fun saveForDate(diaryDate: Calendar, count: Int, isDeleted: Boolean): Completable

    /** Sends the unsynced logs to the backend. */
    fun syncLogs(): Single<HandWashSyncResponse>
}
