/*
 * Keeps sleep logs in a local database, settings in sleep and profile preferences, and talks to a
 * remote sleep API and a sync controller. Local edits write to the DAO first, then ask the
 * controller for a background sync once the write completes. syncSessions matches sessions from a
 * tracker source against cached logs: it inserts new ones, updates changed ones, marks missing
 * ones in the window as deleted, then purges marked rows. Goal and reminder changes go to the API
 * first; preferences are written and reminders rescheduled only after the server call completes.
 * fetchSleepData uploads a snapshot and stores the returned token and logs before emitting the
 * response.
 */
package com.obvivio.trackers.sleep.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.obvivio.base.BaseApplication
import com.obvivio.base.persistence.UserPrefs
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.DateUtils2
import com.obvivio.trackers.sleep.data.api.SleepLogSyncApiController
import com.obvivio.trackers.sleep.data.database.SleepTrackerDatabase
import com.obvivio.trackers.sleep.data.model.SleepLog
import com.obvivio.trackers.sleep.presentation.activities.SleepReminderScheduler
import app.featureflags2.FeatureFlagPreferences
import io.reactivex.Completable
import io.reactivex.Single
import schedulers.IoScheduler
import analytics.PreferenceLiveData
import app.schedulers.android.MainScheduler
import sleepapi.SleepTrackerApi
import app.sleep.data.ActivityTrackerInfo
import app.sleep.data.SleepDateCollection
import app.sleep.data.SleepGoal
import app.sleep.data.SleepGoalContainer
import app.sleep.data.SleepProgress
import app.sleep.data.SleepSession
import app.sleep.data.SleepSyncResponse
import sleeppreferences.SleepTrackerPreference
import app.sleep.tracker.hasLocalLogs
import app.sleep.tracker.loadSnapshot
import app.sleep.tracker.saveSyncResult
import app.sleep.tracker.SleepTrackerRepository
import app.sleep.tracker.buildSleepLog
import app.sleep.tracker.buildWeekProgress
import app.sleep.tracker.isSleepTrackerConfigured
import app.sleep.tracker.shouldShowSleepGoalPrompt
import tracker.feedback.TimeRangeUtils
import java.util.Date
import java.util.concurrent.TimeUnit

class SleepTrackerDataRepository(
    private val profileExtrasPref: UserPrefs,
    private val faPreference: FeatureFlagPreferences,
    private val sleepTrackerPreference: SleepTrackerPreference,
    private val sleepTrackerDatabase: SleepTrackerDatabase,
    private val sleepTrackerApi: SleepTrackerApi,
    private val sleepLogSyncApiController: SleepLogSyncApiController
) : SleepTrackerRepository {

    /**
     * Soft delete: the row stays in the table, flagged deleted and unsynced, until
     * deleteMarkedLogs runs during a later syncSessions. The background sync is requested only
     * after the update succeeds.
     */
    override fun deleteSleepLog(sleepLog: SleepLog): Completable {
        return Completable.fromAction {
            sleepLog.deleted = true
            sleepLog.isSynced = false
            sleepTrackerDatabase.sleepLogDao().update(sleepLog)
        }.doOnComplete { setBackgroundSync(false) }
    }

    /**
     * Runs synchronously on the calling thread and wipes every table plus all sleep preferences.
     */
    override fun clearLocalData() {
        sleepTrackerDatabase.clearAllTables()
        sleepTrackerPreference.clear()
    }

    /**
     * Returns the source log ids for one source type within the given times; the DAO query decides
     * which time fields are compared. findStaleSessionIds uses it to find candidates for deletion.
     */
    fun getSessionIdsInRange(
        source: SleepTrackerSource,
        startTime: Long,
        endTime: Long
    ): List<String> {
        return sleepTrackerDatabase.sleepLogDao()
            .findSourceLogIdsInRange(startTime, endTime, source.type)
    }

    /**
     * Returns null when no row has this source log id, which syncSessions takes to mean the
     * session is new.
     */
    fun getSleepLogBySession(sessionId: String): SleepLog? {
        return sleepTrackerDatabase.sleepLogDao().findBySourceLogId(sessionId)
    }

    override fun getSleepTargetMinutes(): Int {
        // The goal is the time between the sleep and wake times, e.g. 23:30 to 07:30 is 480.
        val (hours, minutes) = getSleepWakeTime()
        return hours * 60 + minutes
    }

    /**
     * Returns the raw stored times, which can still be USE_DEFAULT_TIME (-1);
     * getDefaultSleepWakeTime is the variant that applies the defaults.
     */
    override fun getSleepGoal(): SleepGoal {
        return SleepGoal(
            sleepTrackerPreference.sleepTime,
            sleepTrackerPreference.wakeTime,
            sleepTrackerPreference.isStartReminderEnabled,
            sleepTrackerPreference.isEndReminderEnabled
        )
    }

    override fun refresh() {
        sleepTrackerPreference.update()
    }

    /**
     * Default is the empty string when the key is absent.
     */
    private val connectedTrackerPref = PreferenceLiveData(
        profileExtrasPref.prefs,
        "connected_sleep_tracker",
        ""
    )

    /**
     * Backed by the same preferences object as sleepTrackerPreference; emits 0 until a value is
     * stored.
     */
    private val lastSyncTimePref = PreferenceLiveData(
        sleepTrackerPreference.prefs,
        "sleep_last_sync_time",
        0L
    )

    /**
     * The cast changes only the declared type, because generics are erased, so observers can still
     * receive null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun observeConnectedTracker(): LiveData<ConnectedSleepTracker> {
        // Null, no tracker connected, passes through the map unchanged.
        return connectedTrackerPref.map(::getConnectedSleepTracker) as LiveData<ConnectedSleepTracker>
    }

    /**
     * Reads the stored value directly, without going through connectedTrackerPref, so it works
     * with no active observer.
     */
    override fun getConnectedTracker(): ConnectedSleepTracker? {
        return getConnectedSleepTracker(profileExtrasPref.getConnectedSleepTracker())
    }

    private fun getConnectedSleepTracker(trackerType: String): ConnectedSleepTracker? {
        return ConnectedSleepTracker.fromType(trackerType)
    }

    override fun observeLastSyncTime(): PreferenceLiveData<Long> {
        return lastSyncTimePref
    }

    override fun getLastSyncTime(): Long {
        return sleepTrackerPreference.lastSyncTime
    }

    /**
     * Every local edit in this class passes false; syncSessions forwards its caller's flag.
     */
    override fun setBackgroundSync(isBgPassive: Boolean) {
        sleepLogSyncApiController.setBackgroundSync(isBgPassive)
    }

    override fun isBackgroundSyncActive(): Boolean {
        return sleepTrackerPreference.isBackgroundSyncActive
    }

    /**
     * Keeps the stored sleep and wake times and changes only the reminder flags. If the API call
     * fails, the preferences and scheduled reminders stay as they were.
     */
    override fun updateReminders(
        isSleepTimeReminderEnabled: Boolean,
        isWakeUpReminderEnabled: Boolean,
    ): Completable {
        val sleepGoal = SleepGoal(
            sleepTrackerPreference.sleepTime,
            sleepTrackerPreference.wakeTime,
            isSleepTimeReminderEnabled,
            isWakeUpReminderEnabled
        )
        return sleepTrackerApi.updateSleepGoal(SleepGoalContainer(sleepGoal))
            .doOnComplete {
                sleepTrackerPreference.isStartReminderEnabled = isSleepTimeReminderEnabled
                sleepTrackerPreference.isEndReminderEnabled = isWakeUpReminderEnabled
                SleepReminderScheduler.refreshReminders(BaseApplication.getAppComponent())
            }
    }

    /**
     * Times are minutes since midnight. For example, stored values (-1, 420) give (1410, 420):
     * only the unset sleep time falls back, to 23:30.
     */
    override fun getDefaultSleepWakeTime(): Pair<Int, Int> {
        // Unset times fall back to the defaults
        val sleepTime = sleepTrackerPreference.sleepTime
            .let {
                if (it == USE_DEFAULT_TIME) {
                    DEFAULT_SLEEP_TIME
                } else {
                    it
                }
            }

        val wakeTime = sleepTrackerPreference.wakeTime
            .let {
                if (it == USE_DEFAULT_TIME) {
                    DEFAULT_WAKE_TIME
                } else {
                    it
                }
            }

        return sleepTime to wakeTime
    }

    /**
     * getSleepTargetMinutes reads the returned pair as hours and minutes, while getSleepProgress
     * passes both parts on to buildWeekProgress.
     */
    override fun getSleepWakeTime(): Pair<Int, Int> {
        val defaultTimes = getDefaultSleepWakeTime()

        return TimeRangeUtils.getDurationBetweenMinutes(
            defaultTimes.first,
            defaultTimes.second
        )
    }

    /**
     * When no local logs exist, it emits a response carrying the stored sync token and makes no
     * network call. Otherwise it runs a full upload with the "passive_passive" mode.
     */
    private fun syncPendingLogs(): Single<SleepSyncResponse> {
        val sleepLogDao = sleepTrackerDatabase.sleepLogDao()
        // Inside fromCallable, the DAO check runs on the subscribing thread at subscription time,
        // not when this method is called.
        return Single.fromCallable { hasLocalLogs(sleepLogDao) }
            .flatMap { hasLogsToSync ->
                if (!hasLogsToSync) {
                    return@flatMap Single.just(SleepSyncResponse(sleepTrackerPreference.syncToken))
                }

                syncSleepLogs("passive_passive")
            }
    }

    /**
     * The snapshot is built lazily on subscription and uploaded with syncMode, which is null for
     * foreground fetches. The response's token and logs are saved before the response is passed
     * downstream, so an exception in saveSyncResult turns the whole Single into an error.
     */
    private fun syncSleepLogs(syncMode: String?): Single<SleepSyncResponse> {
        val sleepLogDao = sleepTrackerDatabase.sleepLogDao()
        return Single.fromCallable { loadSnapshot(sleepTrackerPreference, sleepLogDao) }
            .flatMap { sleepLogSync -> sleepTrackerApi.uploadSleepData(syncMode, sleepLogSync) }
            .map { result ->
                saveSyncResult(
                    sleepTrackerPreference,
                    sleepLogDao,
                    result.syncToken,
                    result.logs
                )
                result
            }
    }

    /**
     * true takes the cheaper path, which may skip the upload; false always uploads.
     */
    override fun fetchSleepData(isBgPassive: Boolean): Single<SleepSyncResponse> {
        return if (isBgPassive) {
            syncPendingLogs()
        } else {
            syncSleepLogs(null)
        }
    }

    /**
     * The controller sync is started only after the server-side sync completes; an error skips it.
     */
    override fun syncAll(): Completable {
        return sleepTrackerApi.syncAll()
            .doOnComplete { sleepLogSyncApiController.syncSleepLogs(false) }
    }

    /**
     * All DAO work runs inside fromAction, so nothing happens until subscription, and the lists
     * are rebuilt on each subscribe.
     */
    override fun syncSessions(
        source: SleepTrackerSource,
        sleepLogSessionData: List<SleepSession>,
        sessionStartDate: Long,
        sessionEndDate: Long,
        isBgPassive: Boolean
    ): Completable {
        return Completable.fromAction {
            val newSleepLogSessionIdList = mutableListOf<String>()
            val sleepLogInsertList = mutableListOf<SleepLog>()
            val sleepLogUpdateList = mutableListOf<SleepLog>()
            sleepLogSessionData.forEach { sleepSession ->
                val cachedSleepLog = getSleepLogBySession(sleepSession.sessionId)
                val sleepLog = buildSleepLog(
                    source,
                    cachedSleepLog,
                    sleepSession.sessionId,
                    sleepSession.startDate,
                    sleepSession.endDate,
                    sleepSession.stageType,
                    sleepSession.metaDataId,
                    sleepSession.clientRecordId,
                    sleepSession.clientRecordVersion,
                    sleepSession.dataOrigin,
                    sleepSession.lastModifiedTime
                )
                newSleepLogSessionIdList.add(sleepSession.sessionId)
                // Sessions seen for the first time go straight to insert, keeping whatever flags
                // buildSleepLog set.
                if (cachedSleepLog == null) {
                    sleepLogInsertList.add(sleepLog)
                } else {
                    val startDate = cachedSleepLog.startTime
                    val endDate = cachedSleepLog.endTime
                    // A cached log is rewritten only if it has both times and one compared field
                    // differs. For example, cached 22:00–06:00 against incoming 22:00–06:30
                    // differs in endTime and is updated. Identical logs, and cached logs missing a
                    // time, are left untouched.
                    if (startDate != null &&
                        endDate != null &&
                        (startDate != sleepLog.startTime ||
                                endDate != sleepLog.endTime ||
                                cachedSleepLog.stage != sleepLog.stage ||
                                cachedSleepLog.buildMetadata() != sleepLog.buildMetadata() ||
                                cachedSleepLog.deleted != sleepLog.deleted)
                    ) {
                        sleepLog.isSynced = false
                        sleepLogUpdateList.add(sleepLog)
                    }
                }
            }

            // Stale ids are computed after the loop, so they are checked against the full list of
            // incoming ids.
            persistSleepLogChanges(
                sleepLogInsertList,
                sleepLogUpdateList,
                findStaleSessionIds(source, newSleepLogSessionIdList, sessionStartDate, sessionEndDate)
            )
            // Runs after persistSleepLogChanges, so it sees the stale logs marked just above as
            // well as any earlier soft deletes.
            sleepTrackerDatabase.sleepLogDao().deleteMarkedLogs()
        }
            .doOnComplete {
                // Reached only if the whole action succeeded; an exception leaves the last sync
                // time and the sync request unchanged.
                sleepTrackerPreference.lastSyncTime = System.currentTimeMillis()
                setBackgroundSync(isBgPassive)
            }
    }

    /**
     * Selects by end time, so a night from 23:00 to 07:00 belongs to the day it ends on, as
     * bounded by DateUtils2.
     */
    override fun getSleepLogs(date: Date): List<SleepLog> {
        val startDate = DateUtils2.getStartOfDay(date).time
        val endDate = DateUtils2.getEndOfDay(date).time
        return sleepTrackerDatabase.sleepLogDao().findByEndTimeRange(startDate, endDate)
    }

    /**
     * Returns ids stored for this source within the window that the incoming batch no longer
     * contains. The upper bound is stretched to the end of sessionEndDate's day: with an end at
     * 12:00, a stored log later that day that is absent from the batch also counts as stale. The
     * LinkedHashSet drops duplicate ids and keeps query order.
     */
    private fun findStaleSessionIds(
        source: SleepTrackerSource,
        newSleepLogSessionIdList: List<String>,
        sessionStartDate: Long,
        sessionEndDate: Long
    ): List<String> {
        return getSessionIdsInRange(
            source,
            sessionStartDate,
            maxOf(sessionEndDate, DateUtils2.getEndOfDay(sessionEndDate))
        ).filterNotTo(LinkedHashSet()) { it in newSleepLogSessionIdList }.toList()
    }

    /**
     * Runs in the order insert, update, then mark-deleted. The ids to delete never include
     * incoming ones, so a freshly inserted or updated log is never marked here.
     */
    private fun persistSleepLogChanges(
        sleepLogInsertList: List<SleepLog>,
        sleepLogUpdateList: List<SleepLog>,
        sleepLogDeleteList: List<String>
    ) {
        val sleepLogDao = sleepTrackerDatabase.sleepLogDao()
        sleepLogDao.insert(sleepLogInsertList)
        sleepLogDao.update(sleepLogUpdateList)
        sleepLogDao.markDeletedBySourceLogIds(sleepLogDeleteList)
    }

    /**
     * Uses the same default-resolved times that getSleepWakeTime computes.
     */
    override fun getSleepProgress(daysCount: Int): SleepProgress {
        val sleepTimes = getSleepWakeTime()
        return buildWeekProgress(
            sleepTrackerDatabase.sleepLogDao(),
            sleepTimes.first,
            sleepTimes.second,
            daysCount
        )
    }

    /**
     * Fetches on the IO scheduler and observes on the main thread. The subscription is not kept,
     * so it cannot be cancelled from here, and the outcome is handled only by SyncObserver.
     */
    fun syncSleepGoalIfNeeded() {
        if (shouldShowSleepGoalPrompt(faPreference, sleepTrackerPreference)) {
            fetchSleepGoal()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(SyncObserver())
        }
    }

    /**
     * Adds nothing to its base class; all callbacks come from CompletableCallback.
     */
    class SyncObserver internal constructor() : CompletableCallback()

    /**
     * Reads the same flag as isBackgroundSyncActive.
     */
    override fun isPendingSync(): Boolean {
        return sleepTrackerPreference.isBackgroundSyncActive
    }

    override fun shouldSyncProfile(profile: AppPreferences): Boolean {
        // Returns true whenever sync is not enabled. Otherwise the answer depends on whether a
        // sleep goal is set, and the profile argument is not read.
        return !isSyncEnabled || isProfileEligible(profile)
    }

    override fun isProfileEligible(profile: AppPreferences): Boolean {
        return sleepTrackerPreference.isSleepGoalSet
    }

    /**
     * Marks the log unsynced before writing it, so the change counts as a local edit like a
     * delete.
     */
    override fun updateSleepLog(sleepLog: SleepLog): Completable {
        return Completable.fromAction {
            sleepLog.isSynced = false
            sleepTrackerDatabase.sleepLogDao().update(sleepLog)
        }.doOnComplete { setBackgroundSync(false) }
    }

    /**
     * Inserted as given; isSynced is not touched here, so the caller's value is kept.
     */
    override fun addSleepLog(sleepLog: SleepLog): Completable {
        return Completable.fromAction {
            sleepTrackerDatabase.sleepLogDao().insert(sleepLog)
        }.doOnComplete { setBackgroundSync(false) }
    }

    /**
     * A log sync is started only after the server accepts the connection.
     */
    override fun connectTracker(trackerName: String): Completable {
        return sleepTrackerApi.connectTracker(ActivityTrackerInfo(trackerName = trackerName))
            .doOnComplete { sleepLogSyncApiController.syncSleepLogs(false) }
    }

    /**
     * syncProfile decides whether a log sync follows a successful switch; disconnectTracker always
     * passes true.
     */
    override fun setConnectedTracker(trackerName: String, syncProfile: Boolean): Completable {
        return sleepTrackerApi.switchTracker(ActivityTrackerInfo(trackerName = trackerName))
            .doOnComplete { if (syncProfile) sleepLogSyncApiController.syncSleepLogs(false) }
    }

    /**
     * A response without a goal leaves the stored times and flags alone, but still sets
     * isSleepGoalSet and refreshes reminders. The map is used only for these side effects;
     * ignoreElement drops its result.
     */
    fun fetchSleepGoal(): Completable {
        return sleepTrackerApi.fetchSleepGoal()
            .map {
                val sleepGoal = it.sleepGoal
                if (sleepGoal != null) {
                    sleepTrackerPreference.sleepTime = sleepGoal.startTime
                    sleepTrackerPreference.wakeTime = sleepGoal.endTime
                    sleepTrackerPreference.isStartReminderEnabled = sleepGoal.isStartReminderEnabled
                    sleepTrackerPreference.isEndReminderEnabled = sleepGoal.isEndReminderEnabled
                }

                sleepTrackerPreference.isSleepGoalSet = true
                SleepReminderScheduler.refreshReminders(BaseApplication.getAppComponent())
            }
            .ignoreElement()
    }

    /**
     * Sends all four values, and stores them locally only after the API call completes, so a
     * failed call changes nothing on the device.
     */
    override fun saveSleepSchedule(
        sleepTime: Int,
        wakeTime: Int,
        isSleepTimeReminderEnabled: Boolean,
        isWakeupTimeReminderEnabled: Boolean,
    ): Completable {
        return sleepTrackerApi.updateSleepGoal(
            SleepGoalContainer(
                SleepGoal(
                    sleepTime,
                    wakeTime,
                    isSleepTimeReminderEnabled,
                    isWakeupTimeReminderEnabled
                )
            )
        )
            .doOnComplete {
                sleepTrackerPreference.sleepTime = sleepTime
                sleepTrackerPreference.wakeTime = wakeTime
                sleepTrackerPreference.isStartReminderEnabled = isSleepTimeReminderEnabled
                sleepTrackerPreference.isEndReminderEnabled = isWakeupTimeReminderEnabled
                SleepReminderScheduler.refreshReminders(BaseApplication.getAppComponent())
            }
    }

    /**
     * 31 days is 31 × 86,400,000 ms back from now, compared against each log's end time.
     */
    override fun getAllSleepLogs(): List<SleepLog> {
        // Logs of the last 31 days
        val currentTime = System.currentTimeMillis()
        return sleepTrackerDatabase.sleepLogDao().findByEndTimeRange(
            currentTime - TimeUnit.DAYS.toMillis(31),
            currentTime
        )
    }

    /**
     * Recomputed from preferences on every read, with no caching.
     */
    override val isSyncEnabled: Boolean
        get() = isSleepTrackerConfigured(sleepTrackerPreference)

    override val isSyncInProgress: Boolean
        get() = sleepTrackerPreference.isSyncInProgress

    /**
     * Deletes on the server only. Local rows for that date are not touched here; the background
     * sync requested afterwards is what follows up.
     */
    override fun deleteSleepLogsFor(date: String): Completable {
        return sleepTrackerApi.deleteSleepLogs(SleepDateCollection(date))
            .doOnComplete { setBackgroundSync(false) }
    }

    /**
     * Both the feature flag and the stored permission must be true.
     */
    override fun hasPermissions(): Boolean {
        return faPreference.sleepTracker && sleepTrackerPreference.hasPermissions()
    }

    /**
     * Reads only the googleFit feature flag; no database query runs.
     */
    override fun hasSleepData(): Boolean {
        return faPreference.googleFit
    }

    /**
     * Uses the same one-day end-time window as getSleepLogs, but returns LiveData from the DAO
     * instead of a list.
     */
    override fun observeSleepLogs(date: Date): LiveData<List<SleepLog>> {
        val startDate = DateUtils2.getStartOfDay(date).time
        val endDate = DateUtils2.getEndOfDay(date).time
        return sleepTrackerDatabase.sleepLogDao().observeByEndTimeRange(startDate, endDate)
    }

    override fun isTrackerConnected(): Boolean = getConnectedTracker() != null

    override fun isSleepReminderEnabled(): Boolean = sleepTrackerPreference.isStartReminderEnabled

    override fun isWakeUpReminderEnabled(): Boolean = sleepTrackerPreference.isEndReminderEnabled

    override fun hasSyncedOnce(): Boolean = sleepTrackerPreference.hasSynced

    /** Marks the running sync as over; a pending upload waits for the next sync. */
    override fun stopSync() {
        sleepTrackerPreference.isSyncInProgress = false
    }

    /** Asks the sleep sync controller for a sync, which uploads and fetches the sleep logs. */
    override fun scheduleSync() {
        sleepLogSyncApiController.syncSleepLogs(false)
    }

    /** Brings the logs from the server; the sync returns every change since the stored token. */
    override fun fetchSleepLogsForDate(date: String): Completable = fetchSleepData(false).ignoreElement()

    /** An empty tracker name is the stored "no tracker" value. */
    override fun disconnectTracker(): Completable = setConnectedTracker("", true)

    /**
     * Times are minutes since midnight: 23 × 60 + 30 = 1410 for 23:30 and 7 × 60 + 30 = 450 for
     * 07:30. -1 marks a time that is not set.
     */
    companion object {
        private const val USE_DEFAULT_TIME = -1
        private const val DEFAULT_SLEEP_TIME = 23 * 60 + 30
        private const val DEFAULT_WAKE_TIME = 7 * 60 + 30
    }
}
