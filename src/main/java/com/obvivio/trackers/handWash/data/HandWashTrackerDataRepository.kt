/*
 * Implements the hand-wash tracker repository on top of a preference store, a local database DAO
 * and a sync API, passing most logic to HandWashTrackerUtils. Day summaries and the per-day and
 * 31-day log queries go to the DAO, while today and week counts come from the application
 * persistence store. Saving a log runs on subscription, then flags a pending sync and sends a
 * logged action. syncLogs builds a batch from local data, sends it, and writes the server's answer
 * back locally.
 */
package com.obvivio.trackers.handWash.data

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.fa.FaPreference
import com.obvivio.trackers.handWash.data.api.HandWashLogSyncApiController
import com.obvivio.trackers.handWash.data.database.HandWashTrackerDatabase
import com.obvivio.trackers.handWash.data.model.HandWashLog
import handwashapi.HandWashLogBatch
import handwashapi.HandWashTrackerApi
import handwashpreference.HandWashTrackerPreference
import handwashsummary.DaysSummary
import handwashtracker.HandWashTrackerRepository
import handwashtracker.HandWashTrackerUtils
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Calendar

class HandWashTrackerDataRepository(
        private val faPreference: FaPreference,
        private val handWashTrackerPreference: HandWashTrackerPreference,
        private val handWashTrackerDatabase: HandWashTrackerDatabase,
        private val handWashTrackerApi: HandWashTrackerApi,
        private val handWashLogSyncApiController: HandWashLogSyncApiController
) : HandWashTrackerRepository {

    private fun createLogsSource(): HandWashLogBatch {
        return HandWashTrackerUtils.createLogsSource(
                handWashTrackerPreference,
                handWashTrackerDatabase.handWashDao()
        )
    }

    override fun syncLogs(): Single<HandWashLogBatch> {
        // The batch is built when the Single is subscribed, not when syncLogs is called, so each
        // subscription reads current local data.
        return Single.fromCallable {
            createLogsSource()
        }.flatMap {
            handWashTrackerApi.syncLogs(it)
        }.map {
            HandWashTrackerUtils.updateSyncedLogs(
                    handWashTrackerPreference,
                    handWashTrackerDatabase.handWashDao(),
                    it.date,
                    it.sets
            )
            it
        }
    }

    override fun isEnabled(): Boolean {
        return faPreference.isHandWashTracker
    }

    override fun getDaysSummary(daysCount: Int): DaysSummary {
        return HandWashTrackerUtils.getDaysSummary(
                handWashTrackerDatabase.handWashDao(),
                daysCount
        )
    }

    override fun getTodayCount(): Int {
        return HandWashTrackerUtils.getTodayCount(BaseApplication.getBaseInstance().persistenceStore)
    }

    /**
     * Reports pending until markSetupShown sets the setup flag.
     */
    override fun isSyncPending(): Boolean {
        return !handWashTrackerPreference.isSetupShown
    }

    override fun markSetupShown() {
        handWashTrackerPreference.isSetupShown = true
    }

    override fun getWeekCount(): Int {
        return HandWashTrackerUtils.getWeekCount(BaseApplication.getBaseInstance().persistenceStore)
    }

    override fun saveLogs(diaryDate: Calendar, count: Int, notWashedSetForDay: Boolean): Completable {
        return Completable.fromCallable {
            saveLog(diaryDate, count, notWashedSetForDay)
        }.doOnComplete {
            notifyHandWashLogged()
        }
    }

    private fun saveLog(diaryDate: Calendar, count: Int, notWashedSetForDay: Boolean) {
        HandWashTrackerUtils.saveLogs(
                handWashTrackerDatabase.handWashDao(),
                diaryDate,
                count,
                notWashedSetForDay
        )
    }

    private fun notifyHandWashLogged() {
        HandWashLogSyncApiController.getInstance().isSyncPending = true
        BaseApplication.getBaseInstance().handleAction("com.obvivio.USER_ACTION_HAND_WASH_LOGGED", null)
    }

    override fun getLog(diaryDate: Calendar): HandWashLog? {
        // The bounds cover the whole calendar day of diaryDate, and the !! below throws if either
        // helper returns null.
        val startDate = CalendarProvider.getStartOfDay(diaryDate.time)
        val endDate = CalendarProvider.getEndOfDay(diaryDate.time)
        return handWashTrackerDatabase.handWashDao().getLogBetween(startDate!!, endDate!!)
    }

    /**
     * Logs from the start of the day 31 days back up to the end of today; the query takes the
     * older bound first.
     */
    override fun getLogsLast31Days(): List<HandWashLog> {
        val calendar = CalendarProvider.getCalendar()
        val endDate = CalendarProvider.getEndOfDay(calendar.time)
        val startDate = CalendarProvider.getStartOfDay(CalendarProvider.get31DaysBefore(calendar).time)
        // Throws a NullPointerException if either bound is null.
        return handWashTrackerDatabase.handWashDao().getLogsBetween(startDate!!, endDate!!)
    }

}
