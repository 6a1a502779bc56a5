/*
 * An internal diagnostic screen that prints streak data for today and the seven days before it.
 * For each date, the background action prints the activity rows the streaks DAO returns. It then
 * dumps the matching raw rows from the food, steps, water, workout and weight stores through
 * dumpTableLogs. All text goes through appendLog, which posts to the UI thread, because the action
 * runs through applyIoSchedulers rather than on the main thread. The progress bar is shown before
 * the work starts and hidden on completion or error. The subscription is kept so onDestroy can
 * dispose it.
 */
package com.obvivio.basic.activities

import android.database.Cursor
import android.os.Bundle
import com.obvivio.base.extensions.applyIoSchedulers
import com.obvivio.base.extensions.disposeSafely
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.BaseLayoutActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.dbresources.CursorUtils
import app.util5.hideView
import app.util5.showView
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.providers.WaterLogProvider
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as RxCompletableObserver
import com.obvivio.basic.streaks.StreaksDatabase
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.FoodLogUtils
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_streak_info_internal.*
import java.util.Calendar

class StreakInfoInternalActivity : BaseLayoutActivity() {

    /**
     * Set in onSubscribe and disposed in onDestroy, so completion and error are no longer
     * delivered once the screen is gone.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dao = StreaksDatabase.getInstance().userActivityLogDao()

        pb.showView()
        nsv_streak_info.setupScrollView {

        }

        applyIoSchedulers(Completable.fromAction {
            // Starts at the current date and is moved one day back at the end of each pass of the
            // loop.
            val cal = BaseCalendarUtils.getCalendar()

            // today and the 7 days before it
            for (i in 0..7) {
                val date = BaseCalendarUtils.getDateString(cal)
                appendLog(date)

                appendLog("\n\nACTIVITY\n")
                val activityArrayList = dao.getActivityLogsForDate(date)

                // With no activity rows, all five tables are dumped for the date, so log rows that
                // lack an activity entry still show up.
                if (activityArrayList.isNullOrEmpty()) {
                    appendLog("** no activity for $date **\n")

                    appendLog("\nLOGS\n")
                    dumpTableLogs(date, "food")
                    dumpTableLogs(date, "steps")
                    dumpTableLogs(date, "water")
                    dumpTableLogs(date, "workout")
                    dumpTableLogs(date, "weight")
                } else {
                    // Only the table named by each activity is dumped, using the row's own
                    // logDate. A name that matches no branch in dumpTableLogs prints nothing after
                    // the LOGS header.
                    activityArrayList.forEach {
                        appendLog("   activity=${it.activity}, synced=${it.isSynced}\n")

                        appendLog("\nLOGS\n")
                        dumpTableLogs(it.logDate, it.activity)
                    }
                }
                appendLog("\n\n\n")

                // Stepping back after printing gives dates from today (pass 0) back to seven days
                // earlier (pass 7).
                cal.add(Calendar.DAY_OF_YEAR, -1)
            }

        }).subscribe(object : RxCompletableObserver() {
            override fun onComplete() {
                super.onComplete()
                pb.hideView()
            }

            // Text already appended stays on screen, and the error message is added below it.
            override fun onError(e: Throwable) {
                super.onError(e)
                pb.hideView()
                appendLog("\n\n************ error ************\n" + e.message + "********************************\n\n")
            }

            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                this@StreakInfoInternalActivity.disposable = disposable
            }
        })
    }

    override fun getLayoutRes() = R.layout.activity_streak_info_internal

    override fun validateArguments(arguments: Bundle) {

    }


    override fun onDestroy() {
        disposable.disposeSafely()

        super.onDestroy()
    }

    /**
     * Each branch queries one store for rows on the given date. It prints a header and then one
     * line per row, or a NO LOGS line when the cursor is invalid or empty. Exceptions are printed
     * and reported, and the cursor is closed in finally on every path. The when has no else, so an
     * unknown activityName does nothing.
     */
    private fun dumpTableLogs(date: String, activityName: String) {
        var cursor: Cursor? = null
        when (activityName) {
            "food" -> {
                try {
                    cursor = FoodLogUtils.getLogsForDate(date)
                    if (CursorUtils.isValid(cursor) && cursor.moveToFirst()) {
                        appendLog("   foodlogs\n")

                        do {
                            val synche = cursor.getInt(cursor.getColumnIndex("synched"))
                            // The timestamp is formatted without scaling, unlike the steps and
                            // workout times, which are multiplied by 1000 first.
                            val time = cursor.getLong(cursor.getColumnIndex("timestamp"))

                            appendLog("   SYNCHED=$synche, timestamp=${CalendarUtils.getIsoFormatDateString(time)}, \n")
                        } while (cursor.moveToNext())
                    } else {
                        appendLog("** NO LOGS in food table **\n")
                    }
                } catch (e: Exception) {
                    appendLog("\n************ error ************\n" + e.message + "********************************\n\n")
                    ErrorLogger.logException(e)
                } finally {
                    CursorUtils.closeCursor(cursor)
                }
            }
            "steps" -> {
                try {
                    cursor = contentResolver.query(LogProvider.STEPS_LOG_URI, null,
                            "activity_date = ?", arrayOf(date),
                            null)
                    if (CursorUtils.isValid(cursor) && cursor != null && cursor.moveToFirst()) {
                        appendLog("   stepslogs\n")

                        do {
                            val synched = cursor.getString(cursor.getColumnIndex("is_synced"))
                            // The column is multiplied by 1000 before formatting, so it is treated
                            // as seconds. For example, 1500 becomes 1,500,000.
                            val deviceSyncTime = cursor.getLong(cursor.getColumnIndex("device_synced_time")) * 1000

                            appendLog("   IS_SYNCED=${synched}, deviceSyncTime=${CalendarUtils.getIsoFormatDateString(deviceSyncTime)}\n")
                        } while (cursor.moveToNext())
                    } else {
                        appendLog("** NO LOGS in Rist/steps table **\n")
                    }
                } catch (e: Exception) {
                    appendLog("\n\n\n************ error ************\n" + e.message + "********************************")
                    ErrorLogger.logException(e)
                } finally {
                    CursorUtils.closeCursor(cursor)
                }
            }
            "weight" -> {
                try {
                    cursor = ObvivioApp.getInstance().contentResolver.query(LogProvider.WEIGHT_LOG_URI,
                            null, "date = ?", arrayOf(date), null)
                    if (CursorUtils.isValid(cursor) && cursor != null && cursor.moveToFirst()) {
                        appendLog("   weightlogs\n")

                        do {
                            val dirty = cursor.getString(cursor.getColumnIndex("dirtybit"))
                            val weight = cursor.getString(cursor.getColumnIndex("weight"))

                            appendLog("   DIRTY_BIT=$dirty, weight=$weight\n")
                        } while (cursor.moveToNext())
                    } else {
                        appendLog("** NO LOGS in weight table **\n")
                    }
                } catch (e: Exception) {
                    appendLog("\n************ error ************\n" + e.message + "********************************\n\n")
                    ErrorLogger.logException(e)
                } finally {
                    CursorUtils.closeCursor(cursor)
                }
            }
            "workout" -> {
                try {
                    // Rows are filtered on both date and isdeleted. Selection arguments must be
                    // strings, so 0 is passed as "0" and only rows not marked deleted are listed.
                    cursor = ObvivioApp.getInstance().contentResolver.query(LogProvider.WORKOUT_LOG_URI, null, "datetime = ? AND isdeleted = ? ",
                            arrayOf(date, 0.toString()),
                            null)
                    if (CursorUtils.isValid(cursor) && cursor != null && cursor.moveToFirst()) {
                        appendLog("   workoutlogs\n")

                        do {
                            val synched = cursor.getString(cursor.getColumnIndex("synched"))
                            // Like the steps sync time, logtime is scaled by 1000 before it
                            // reaches the formatter.
                            val deviceSyncTime = cursor.getLong(cursor.getColumnIndex("logtime")) * 1000

                            appendLog("   SYNCHED=$synched, deviceLogTime=${CalendarUtils.getIsoFormatDateString(deviceSyncTime)}\n")
                        } while (cursor.moveToNext())
                    } else {
                        appendLog("** NO LOGS in workout table **\n")
                    }
                } catch (e: Exception) {
                    appendLog("\n************ error ************\n" + e.message + "********************************\n\n")
                    ErrorLogger.logException(e)
                } finally {
                    CursorUtils.closeCursor(cursor)
                }
            }
            "water" -> {
                try {
                    cursor = ObvivioApp.getInstance().contentResolver.query(WaterLogProvider.WATER_LOG_URI, null,
                            "date =? ", arrayOf(date), null)
                    if (CursorUtils.isValid(cursor) && cursor != null && cursor.moveToFirst()) {
                        appendLog("   waterlogs\n")

                        do {
                            val synched = cursor.getString(cursor.getColumnIndex("is_synced"))
                            val amount = cursor.getString(cursor.getColumnIndex("amount"))

                            appendLog("   SYNCHED=$synched, amount=$amount\n")
                        } while (cursor.moveToNext())
                    } else {
                        appendLog("** NO LOGS in water table **\n")
                    }
                } catch (e: Exception) {
                    appendLog("\n************ error ************\n" + e.message + "********************************\n\n")
                    ErrorLogger.logException(e)
                } finally {
                    CursorUtils.closeCursor(cursor)
                }
            }
        }
    }

    /**
     * Callers run on the background thread, so the append is posted to the UI thread. Posts run in
     * order, which keeps the output in sequence.
     */
    private fun appendLog(log: String) {
        runOnUiThread {
            tv_log.append(log)
        }
    }
}
