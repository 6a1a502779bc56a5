package app.sleep.tracker

import androidx.lifecycle.LiveData
import analytics.PreferenceLiveData
import app.sleep.data.SleepGoal
import app.sleep.data.SleepProgress
import app.sleep.data.SleepSession
import app.sleep.data.SleepSyncResponse
import com.obvivio.base.utils.AppPreferences
import com.obvivio.trackers.sleep.data.ConnectedSleepTracker
import com.obvivio.trackers.sleep.data.SleepTrackerSource
import com.obvivio.trackers.sleep.data.model.SleepLog
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

/**
 * High-level contract between sleep-tracker UI layers and backend.
 */
interface SleepTrackerRepository {
    /** Sync-related state */
    val isSyncInProgress: Boolean
    /**
     * Declared separately from `isSyncInProgress`, so a sync may be allowed while none is running.
     */
    val isSyncEnabled: Boolean
    fun isProfileEligible(profile: AppPreferences): Boolean
    fun isTrackerConnected(): Boolean
    fun isSleepReminderEnabled(): Boolean
    fun isWakeUpReminderEnabled(): Boolean
    fun hasSyncedOnce(): Boolean
    fun getLastSyncTime(): Long
    fun observeLastSyncTime(): PreferenceLiveData<Long>

    /** Sync lifecycle */
    fun syncAll(): Completable
    fun stopSync()
    fun scheduleSync()
    fun clearLocalData()

    /** Sync helpers */
    fun shouldSyncProfile(profile: AppPreferences): Boolean

    /** Data API */
    fun fetchSleepData(isBgPassive: Boolean): Single<SleepSyncResponse>
    fun observeSleepLogs(date: Date): LiveData<List<SleepLog>>
    /**
     * Pushes the sessions read from a tracker; the start and end times bound the window those
     * sessions cover.
     */
    fun syncSessions(
            source: SleepTrackerSource,
            sleepLogSessionData: List<SleepSession>,
            sessionStartDate: Long,
            sessionEndDate: Long,
            isBgPassive: Boolean
    ): Completable

    /** Sleep logs */
    fun getSleepLogs(date: Date): List<SleepLog>
    fun getAllSleepLogs(): List<SleepLog>
    fun addSleepLog(sleepLog: SleepLog): Completable
    fun updateSleepLog(sleepLog: SleepLog): Completable
    fun deleteSleepLog(sleepLog: SleepLog): Completable
    fun fetchSleepLogsForDate(date: String): Completable

    /** Goal, schedule and reminders */
    fun getSleepGoal(): SleepGoal
    fun getSleepProgress(daysCount: Int): SleepProgress
    fun getSleepTargetMinutes(): Int
    /**
     * Returns a pair of sleep time and wake time, the same Int form taken by `saveSleepSchedule`.
     */
    fun getSleepWakeTime(): Pair<Int, Int>
    fun getDefaultSleepWakeTime(): Pair<Int, Int>
    fun saveSleepSchedule(
            sleepTime: Int,
            wakeTime: Int,
            isSleepTimeReminderEnabled: Boolean,
            isWakeupTimeReminderEnabled: Boolean
    ): Completable
    /**
     * Changes only the two reminder flags and leaves the schedule times as they are.
     */
    fun updateReminders(isSleepTimeReminderEnabled: Boolean, isWakeUpReminderEnabled: Boolean): Completable

    /** Tracker management */
    fun connectTracker(trackerName: String): Completable
    fun disconnectTracker(): Completable
    /**
     * `syncProfile` chooses whether profile sync runs as part of setting the tracker.
     */
    fun setConnectedTracker(trackerName: String, syncProfile: Boolean): Completable
    /**
     * Null means no tracker is connected; `partition` then puts every card in the bottom list.
     */
    fun getConnectedTracker(): ConnectedSleepTracker?
    fun observeConnectedTracker(): LiveData<ConnectedSleepTracker>

    /** Used to mark or unmark the sleep tracker session to background Sync.*/
    fun setBackgroundSync(isBgPassive: Boolean)

    /** Whether a background (passive) sync session is running. */
    fun isBackgroundSyncActive(): Boolean

    /** Re-reads the sleep settings. */
    fun refresh()

    fun hasSleepData(): Boolean

    /** Local sleep logs are waiting to be uploaded. */
    fun isPendingSync(): Boolean

    /** The connected source has granted its sleep permissions. */
    fun hasPermissions(): Boolean

    fun deleteSleepLogsFor(date: String): Completable
}

