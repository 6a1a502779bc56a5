package com.obvivio.trackers.handWash.data

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.fa.FaPreference
import com.obvivio.trackers.handWash.data.database.HandWashTrackerDatabase
import com.obvivio.trackers.handWash.data.model.HandWashLog
import handwashapi.HandWashSyncResponse
import handwashapi.HandWashTrackerApi
import handwashmodel.CounterState
import handwashmodel.FaDataGroup
import handwashpreference.HandWashTrackerPreference
import handwashrepository.StatusModels
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Calendar
import java.util.Date
import java.util.UUID

/**
 * The hand wash tracker's repository: one log a day in the tracker's database (a reset day is kept
 * as deleted), the goal and onboarding state in [HandWashTrackerPreference], the on/off switch in
 * [FaPreference], and the log sync through [HandWashTrackerApi].
 */
class HandWashLogRepository(
    private val faPreference: FaPreference,
    private val handWashTrackerPreference: HandWashTrackerPreference,
    private val handWashTrackerDatabase: HandWashTrackerDatabase,
    private val handWashTrackerApi: HandWashTrackerApi
) : StatusModels {

    private val dao get() = handWashTrackerDatabase.handWashDao()

    override fun isEnabled(): Boolean = faPreference.isHandWashTracker()

    override fun getGoal(): Int = handWashTrackerPreference.goal

    /**
     * True while the tracker's onboarding is still to be shown (the screen shows it, then calls
     * [markSetupShown]); this is the tracker's first-open state.
     */
    override fun hasLogs(): Boolean = !handWashTrackerPreference.isSetupShown

    override fun markSetupShown() {
        handWashTrackerPreference.isSetupShown = true
    }

    override fun getAllLogs(): List<HandWashLog> = dao.getAllLogs()

    /** One counter a day, from [daysCount] - 1 days back up to today; a day without a log counts 0. */
    override fun getLogsForDays(daysCount: Int): FaDataGroup {
        val goal = getGoal()
        val today = CalendarProvider.getCalendar()
        val first = CalendarProvider.getCalendar(today.time)
        first.add(Calendar.DAY_OF_YEAR, -(daysCount - 1).coerceAtLeast(0))
        val logs = dao.getLogsBetween(
            CalendarProvider.getStartOfDay(first.time),
            CalendarProvider.getEndOfDay(today.time)
        )
        // The latest entry of a day stands for it, as in getLogForDate.
        val byDay = logs.filter { it.trackerForDate != null }
            .groupBy { CalendarProvider.getStartOfDay(it.trackerForDate).time }
            .mapValues { (_, dayLogs) -> dayLogs.maxByOrNull { it.entryTime }!! }
        val days = (0 until daysCount.coerceAtLeast(0)).map { offset ->
            val day = CalendarProvider.getCalendar(first.time)
            day.add(Calendar.DAY_OF_YEAR, offset)
            val log = byDay[CalendarProvider.getStartOfDay(day.time).time]
            if (log == null) {
                CounterState(0, goal, false)
            } else {
                CounterState(log.getEffectiveCount(), goal, log.isDeletedState())
            }
        }
        return FaDataGroup(days)
    }

    override fun getTodayTotal(): Int =
        getLogForDate(CalendarProvider.getCalendar())?.getEffectiveCount() ?: 0

    override fun getLogForDate(diaryDate: Calendar): HandWashLog? {
        return dao.getLogBetween(
            CalendarProvider.getStartOfDay(diaryDate.time),
            CalendarProvider.getEndOfDay(diaryDate.time)
        )
    }

    override fun clearEntries() {
        dao.deleteAll()
        handWashTrackerPreference.lastSyncDate = null
    }

    /**
     * Writes the day's log (a new one when the day has none) as unsynced; subscribers hear of it
     * only after the write, and the logged action goes out then.
     */
    override fun saveForDate(diaryDate: Calendar, count: Int, isDeleted: Boolean): Completable {
        return Completable.fromAction {
            val log = getLogForDate(diaryDate) ?: HandWashLog().apply {
                localId = UUID.randomUUID().toString()
                trackerForDate = CalendarProvider.getStartOfDay(diaryDate.time)
            }
            log.count = count
            log.isDeleted = isDeleted
            log.entryTime = Date()
            log.synced = false
            dao.insert(log)
        }.doOnComplete {
            BaseApplication.getInstance().handleAction("com.obvivio.USER_ACTION_HAND_WASH_LOGGED", null)
        }
    }

    /**
     * Sends the unsynced logs with the last sync date, then marks them synced, stores the server's
     * logs (by local id) and keeps the server's new date for the next sync.
     */
    override fun syncLogs(): Single<HandWashSyncResponse> {
        return Single.fromCallable { dao.getUnsyncedLogs() }.flatMap { unsynced ->
            val batch = HandWashSyncResponse(handWashTrackerPreference.lastSyncDate, unsynced)
            handWashTrackerApi.syncLogs(batch).map { response ->
                unsynced.forEach { sent ->
                    val current = sent.localId?.let { dao.getLogByLocalId(it) }
                    if (current != null && current.entryTime != sent.entryTime) return@forEach
                    sent.synced = true
                    dao.insert(sent)
                }
                response.sets.forEach { remote ->
                    val local = remote.localId?.let { dao.getLogByLocalId(it) }
                    if (local != null && !local.synced) return@forEach
                    val log = HandWashLog(remote)
                    log.primaryKey = local?.primaryKey ?: 0
                    log.synced = true
                    dao.insert(log)
                }
                handWashTrackerPreference.lastSyncDate = response.date
                response
            }
        }
    }
}
