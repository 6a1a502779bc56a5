/*
 * Builds a plain-text diagnostic report of streak activity rows and their matching log-table rows
 * for eight consecutive days, counting back from the date CalendarProvider supplies. loadReport
 * runs dumpRecentActivity on the IO scheduler. That method clears the shared builder, walks the
 * days and calls dumpTableLogs, and both write into the same builder through appendText.
 * ReportObserver then reads the builder on the main thread and hands its text to the listener, on
 * success and on failure alike. The Disposable captured at subscribe time lets onDestroy cancel a
 * pending report.
 */
package com.obvivio.basic.settings

import android.database.Cursor
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CursorUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.providers.WaterLogProvider
import com.obvivio.basic.streaks.StreaksDatabase
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.FoodLogUtils
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as BaseCompletableObserver
import java.util.Calendar
import listeners.ResultListener
import closeables.CloseUtils
import reports.ReportInteractor

/**
 * Report to perform IO tasks needed
 * for reporting streak updation as well
 * as logs updation for that perticular date
 * in different table.
 */

class StreakInternalInteractor : ReportInteractor {

    /**
     * Resolved on first access, which happens inside dumpRecentActivity on the IO thread, so
     * constructing the interactor does not touch the database.
     */
    private val userActivityLogDao by lazy {
        StreaksDatabase.getInstance().userActivityLogDao()
    }
    /**
     * Written by the worker thread and read by ReportObserver; its contents stay until
     * dumpRecentActivity clears them at the start of the next report.
     */
    private val builder by lazy { StringBuilder() }
    /**
     * Set in ReportObserver.onSubscribe and read only by onDestroy.
     */
    private var disposable: Disposable? = null

    /**
     * Appends the rows one activity's table holds for dateString; the activity string picks the
     * table and its filter column, and a name matching none of the five branches appends nothing.
     * Each branch catches its own exceptions, writes the message into the report and logs it, so
     * one failing table does not stop the rest of the report, and closes its cursor in finally
     * whether or not the query succeeded.
     */
    private fun dumpTableLogs(dateString: String, activity: String) {
        var cursor: Cursor? = null
        when (activity) {
            "workout" -> {
                try {
                    // Only rows whose isdeleted column equals "0" for the exact datetime string
                    // are listed.
                    cursor = ObvivioApp.X().contentResolver.query(LogProvider.WORKOUT_URI,
                        null, "datetime = ? AND isdeleted = ? ", arrayOf(dateString, "0"), null)
                    // moveToFirst doubles as the empty check: a null, invalid or empty cursor all
                    // fall through to the NO LOGS line, and the do/while prints the first row
                    // before advancing.
                    if (CursorUtils.isValid(cursor) && cursor != null && cursor.moveToFirst()) {
                        appendText("   workoutlogs\n")
                        do {
                            val synched = cursor.getString(cursor.getColumnIndex("synched"))
                            val logTime = cursor.getLong(cursor.getColumnIndex("logtime"))
                            // logtime is multiplied by 1000 before formatting, e.g. 1700000000
                            // becomes 1700000000000; the food timestamp below is passed unscaled.
                            val formatDateString = CalendarUtils.getIsoFormatDateString(logTime * 1000)
                            appendText("   SYNCHED=$synched, deviceLogTime=$formatDateString\n")
                        } while (cursor.moveToNext())
                    } else {
                        appendText("** NO LOGS in workout table **\n")
                    }
                } catch (e: Exception) {
                    appendText("\n************ error ************\n" + e.message +
                            "********************************\n\n")
                    ErrorLogger.logException(e)
                } finally {
                    CloseUtils.close(cursor)
                }
            }

            "food" -> {
                try {
                    // Food rows come from FoodLogUtils rather than from a content-provider query
                    // issued here.
                    cursor = FoodLogUtils.getLogsForDate(dateString)
                    if (CursorUtils.isValid(cursor) && cursor.moveToFirst()) {
                        appendText("   foodlogs\n")
                        do {
                            // Read as an int, whereas the other tables read their flag as a
                            // string; either way it is printed as-is.
                            val synched = cursor.getInt(cursor.getColumnIndex("synched"))
                            val timestamp = CalendarUtils.getIsoFormatDateString(cursor.getLong(cursor.getColumnIndex("timestamp")))
                            appendText("   SYNCHED=$synched, timestamp=$timestamp, \n")
                        } while (cursor.moveToNext())
                    } else {
                        appendText("** NO LOGS in food table **\n")
                    }
                } catch (e: Exception) {
                    appendText("\n************ error ************\n" + e.message +
                            "********************************\n\n")
                    ErrorLogger.logException(e)
                } finally {
                    CloseUtils.close(cursor)
                }
            }

            "steps" -> {
                try {
                    cursor = ObvivioApp.X().contentResolver.query(LogProvider.STEPS_URI,
                        null, "activity_date = ?", arrayOf(dateString), null)
                    if (CursorUtils.isValid(cursor) && cursor != null && cursor.moveToFirst()) {
                        appendText("   stepslogs\n")
                        do {
                            val isSynched = cursor.getString(cursor.getColumnIndex("is_synced"))
                            // Scaled by 1000 before formatting, the same way as the workout
                            // logtime.
                            val deviceSyncTime = cursor.getLong(cursor.getColumnIndex("device_synced_time")) * 1000L
                            val deviceSyncedTimestamp = CalendarUtils.getIsoFormatDateString(deviceSyncTime)
                            appendText("   IS_SYNCED=$isSynched, deviceSyncTime=$deviceSyncedTimestamp\n")
                        } while (cursor.moveToNext())
                    } else {
                        appendText("** NO LOGS in Rist/steps table **\n")
                    }
                } catch (e: Exception) {
                    appendText("\n\n\n************ error ************\n" + e.message +
                            "********************************")
                    ErrorLogger.logException(e)
                } finally {
                    CloseUtils.close(cursor)
                }
            }

            "water" -> {
                try {
                    cursor = ObvivioApp.X().contentResolver.query(WaterLogProvider.WATER_URI,
                        null, "date =? ", arrayOf(dateString), null)
                    if (CursorUtils.isValid(cursor) && cursor != null && cursor.moveToFirst()) {
                        appendText("   waterlogs\n")
                        do {
                            val synched = cursor.getString(cursor.getColumnIndex("is_synced"))
                            val amount = cursor.getString(cursor.getColumnIndex("amount"))
                            appendText("   SYNCHED=$synched, amount=$amount\n")
                        } while (cursor.moveToNext())
                    } else {
                        appendText("** NO LOGS in water table **\n")
                    }
                } catch (e: Exception) {
                    appendText("\n************ error ************\n" + e.message +
                            "********************************\n\n")
                    ErrorLogger.logException(e)
                } finally {
                    CloseUtils.close(cursor)
                }
            }

            "weight" -> {
                try {
                    cursor = ObvivioApp.X().contentResolver.query(LogProvider.WEIGHT_URI,
                        null, "date = ?", arrayOf(dateString), null)
                    if (CursorUtils.isValid(cursor) && cursor != null && cursor.moveToFirst()) {
                        appendText("   weightlogs\n")
                        do {
                            // This table is reported by its dirty bit rather than by a sync
                            // column.
                            val dirtybit = cursor.getString(cursor.getColumnIndex("dirtybit"))
                            val weight = cursor.getString(cursor.getColumnIndex("weight"))
                            appendText("   DIRTY_BIT=$dirtybit, weight=$weight\n")
                        } while (cursor.moveToNext())
                    } else {
                        appendText("** NO LOGS in weight table **\n")
                    }
                } catch (e: Exception) {
                    appendText("\n************ error ************\n" + e.message +
                            "********************************\n\n")
                    ErrorLogger.logException(e)
                } finally {
                    CloseUtils.close(cursor)
                }
            }

        }
    }

    private fun appendText(message: String) {
        builder.append(message)
    }

    /**
     * Returns at once; the result reaches the listener later on the main thread through
     * ReportObserver, and each call's Disposable replaces the stored one.
     */
    override fun loadReport(listener: ResultListener<String>) {
        Completable.fromAction { dumpRecentActivity() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReportObserver(listener, this))
    }

    /**
     * A nested class rather than an inner one, so it needs an explicit interactor reference to
     * reach the builder and the disposable field.
     */
    private class ReportObserver(private val listener: ResultListener<String>,
                                 private val interactor: StreakInternalInteractor) : BaseCompletableObserver() {

        override fun onComplete() {
            super.onComplete()
            val data = interactor.builder.toString()
            listener.onResult(data)
        }

        override fun onError(e: Throwable) {
            super.onError(e)

            // An exception outside dumpTableLogs's own catches, such as one from the DAO query or
            // the date lookup, ends the loop early; the text appended before it is still
            // delivered, followed by this error block.
            interactor.appendText("\n\n************ error ************\n" + e.message +
                    "********************************\n\n")
            val data = interactor.builder.toString()
            listener.onResult(data)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            // Kept so that onDestroy can cancel the work; once disposed, the listener is not
            // called.
            interactor.disposable = d
        }

    }

    // Dumps the streak activities and table logs of today and the seven days before it.
    private fun dumpRecentActivity() {
        val calendar = CalendarProvider.getCalendar()
        // Clearing first makes a second loadReport start from an empty report instead of appending
        // to the previous one.
        builder.clear()
        // The range is inclusive, giving eight passes, and the calendar moves back only at the end
        // of each pass, so the first pass covers the starting date.
        for (i in 0..7) {
            // The !! throws if no date string comes back, which stops the loop and surfaces
            // through ReportObserver.onError.
            val dateString = CalendarProvider.getDateString(calendar)!!
            appendText(dateString)
            appendText("\n\n")
            appendText("ACTIVITY")
            appendText("\n")
            val activities = userActivityLogDao.getActivitiesByDate(dateString)
            if (!activities.isNullOrEmpty()) {
                for (entity in activities) {
                    appendText("   activity=${entity.activity}, synced=${entity.isSynced}")
                    appendText("\n")
                    appendText("\nLOGS")
                    appendText("\n")
                    // Uses each entity's own logDate and activity name, so only the table that
                    // activity maps to is dumped; an activity outside the five handled names gets
                    // a LOGS header with nothing under it.
                    dumpTableLogs(entity.logDate, entity.activity)
                }
            } else {
                appendText("** no activity for $dateString **\n")
                appendText("\nLOGS")
                appendText("\n")
                // With no activity rows for the day, all five tables are checked, so any log rows
                // for that date still appear.
                dumpTableLogs(dateString, "food")
                dumpTableLogs(dateString, "steps")
                dumpTableLogs(dateString, "water")
                dumpTableLogs(dateString, "workout")
                dumpTableLogs(dateString, "weight")
            }
            appendText("\n\n\n")
            // Calendar.add carries across month and year boundaries, e.g. 1 March steps back to
            // the last day of February.
            calendar.add(Calendar.DAY_OF_YEAR, -1)
        }
    }

    override fun onDestroy() {
        // Copying the field to a local lets the smart cast hold for the null check; the field is
        // null until loadReport has subscribed.
        val disposable = disposable
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

}
