/*
 * Builds a plain-text diagnostic report of the last eight days of activity and log rows and hands
 * it to a ResultCallback. observeValue runs dumpRecentDays on the IO scheduler. That method clears
 * the shared dumpLogs builder and fills it day by day from the streak activity DAO and from the
 * food, water, weight and workout tables through dumpTableLogs. DumpObserver receives the outcome
 * on the main scheduler and stores its Disposable back into the dumper, so onDestroy or the next
 * observeValue call can dispose it. It delivers the builder's text on completion, or after
 * appending an error block on failure.
 */
package app.diagnostics

import android.annotation.SuppressLint
import android.database.Cursor
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.async.ResultCallback
import app.contract.ValueObserver
import app.database.DbUtils
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DatabaseUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.providers.WaterLogProvider
import com.obvivio.basic.streaks.StreaksDatabase
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.FoodLogUtils
import io.reactivex.disposables.Disposable
import io.reactivex.Completable
import java.util.Calendar

class ActivityLogDumper : ValueObserver {
    /**
     * Shared between the IO-thread dump and DumpObserver, which reads it on the main thread after
     * the Completable finishes; it is reused across runs and cleared at the start of each dump.
     */
    private val dumpLogs by lazy { StringBuilder() }
    private val streakDao by lazy {
        StreaksDatabase.instance.userActivityLogDao()
    }
    /**
     * Set by DumpObserver.onSubscribe, not here; each observeValue call replaces it with the
     * newest subscription.
     */
    private var disposable: Disposable? = null

    override fun onDestroy() {
        disposable?.takeUnless { it.isDisposed }?.dispose()
    }

    override fun observeValue(listener: ResultCallback<String>) {
        // Disposes the earlier subscription first so its observer no longer delivers to its
        // listener; the new one is stored when DumpObserver.onSubscribe runs.
        disposable?.takeUnless { it.isDisposed }?.dispose()
        // Any exception thrown inside dumpRecentDays, including a null from getDateString hitting
        // the !! operator, ends the Completable and reaches DumpObserver.onError.
        Completable.fromAction {
            dumpRecentDays()
        }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(DumpObserver(listener, this))
    }

    private fun append(message: String) {
        dumpLogs.append(message)
    }

    /**
     * Serializes dumps on this instance, so a run started while an earlier one is still writing
     * waits instead of mixing its lines into the same builder.
     */
    @Synchronized
    private fun dumpRecentDays() {
        val cal = DateUtils2.getCalendar()
        val previousDays = buildList {
            // 0..7 is inclusive, giving eight dates: today first, then each earlier day;
            // subtracting from DAY_OF_YEAR also steps back into the previous year when the first
            // day of a year is passed.
            for (i in 0..7) {
                add(DateUtils2.getDateString(cal)!!)
                cal.add(Calendar.DAY_OF_YEAR, -1)
            }
        }
        // Cleared only after the dates are computed, so the report holds just this run's text.
        dumpLogs.clear()
        for (date in previousDays) {
            append(date)
            append("\n\nACTIVITY\n")

            val activities = streakDao.getLogsForDate(date)
            // With no activity rows the date is checked against every table name, so rows that
            // exist without a matching activity entry still show up; "steps" matches no branch in
            // dumpTableLogs and adds nothing.
            if (activities.isEmpty()) {
                append("** no activity for $date **\n")

                append("\nLOGS\n")
                dumpTableLogs(date, "food")
                dumpTableLogs(date, "steps")
                dumpTableLogs(date, "water")
                dumpTableLogs(date, "workout")
                dumpTableLogs(date, "weight")
            } else {
                // Each activity row dumps only its own table, keyed by the row's logDate and
                // activity name; a name not handled in dumpTableLogs adds nothing after its LOGS
                // header.
                activities.forEach { activity ->
                    append("   activity=${activity.activity}, synced=${activity.isSynced}\n")

                    append("\nLOGS\n")
                    dumpTableLogs(activity.logDate, activity.activity)
                }
            }

            append("\n\n\n")
        }
    }

    /**
     * getColumnIndex returns -1 for a missing column, and reading index -1 throws; such an
     * exception is caught per table below and written into the report.
     */
    @SuppressLint("Range")
    private fun dumpTableLogs(dateString: String, activity: String) {
        // Declared outside the when so each finally block can close whatever cursor was opened,
        // even if the read fails midway.
        var cursor: Cursor? = null
        when (activity) {
            "food" -> {
                try {
                    cursor = FoodLogUtils.getLogsForDate(dateString)
                    // The null check after hasRows smart-casts cursor for the loop; moveToFirst
                    // positions it on the first row so the do-while reads that row before
                    // advancing.
                    if (DatabaseUtils2.hasRows(cursor) && cursor != null && cursor.moveToFirst()) {
                        append("   foodlogs\n")
                        do {
                            append("   SYNCHED=${cursor.getInt(cursor.getColumnIndex("synched"))}, timestamp=${CalendarUtils.getIsoFormatDateString(
                                cursor.getLong(cursor.getColumnIndex("timestamp")))}, \n")
                        } while (cursor.moveToNext())
                    } else {
                        append("** NO LOGS in food table **\n")
                    }
                } catch (e: Exception) {
                    // Errors are written inline and reported, and the dump continues with the next
                    // table or date instead of failing the whole run.
                    append("\n************ error ************\n${e.message}********************************\n\n")
                    CrashReporter.logException(e)
                } finally {
                    DbUtils.closeCursor(cursor)
                }
            }

            "water" -> {
                try {
                    // The date is bound as a selection argument, so only rows whose date column
                    // equals dateString are returned.
                    cursor = ObvivioApp.getInstance().contentResolver.query(WaterLogProvider.waterLogsUri,
                        null, "date =? ", arrayOf(dateString), null)
                    if (DatabaseUtils2.hasRows(cursor) && cursor != null && cursor.moveToFirst()) {
                        append("   waterlogs\n")
                        do {
                            append("   SYNCHED=${cursor.getString(cursor.getColumnIndex("is_synced"))}, amount=${cursor.getString(cursor.getColumnIndex("amount"))}\n")
                        } while (cursor.moveToNext())
                    } else {
                        append("** NO LOGS in water table **\n")
                    }
                } catch (e: Exception) {
                    append("\n************ error ************\n${e.message}********************************\n\n")
                    CrashReporter.logException(e)
                } finally {
                    DbUtils.closeCursor(cursor)
                }
            }

            "weight" -> {
                try {
                    cursor = ObvivioApp.getInstance().contentResolver.query(LogProvider.weightLogsUri, null,
                        "date = ?", arrayOf(dateString), null)
                    if (DatabaseUtils2.hasRows(cursor) && cursor != null && cursor.moveToFirst()) {
                        append("   weightlogs\n")
                        do {
                            append("   DIRTY_BIT=${cursor.getString(cursor.getColumnIndex("dirtybit"))}, weight=${cursor.getString(cursor.getColumnIndex("weight"))}\n")
                        } while (cursor.moveToNext())
                    } else {
                        append("** NO LOGS in weight table **\n")
                    }
                } catch (e: Exception) {
                    append("\n************ error ************\n${e.message}********************************\n\n")
                    CrashReporter.logException(e)
                } finally {
                    DbUtils.closeCursor(cursor)
                }
            }

            "workout" -> {
                try {
                    // Only rows with isdeleted equal to "0" are listed, matched on the datetime
                    // column rather than date.
                    cursor = ObvivioApp.getInstance().contentResolver.query(LogProvider.workoutLogsUri, null,
                        "datetime = ? AND isdeleted = ? ", arrayOf(dateString, "0"), null)
                    if (DatabaseUtils2.hasRows(cursor) && cursor != null && cursor.moveToFirst()) {
                        append("   workoutlogs\n")
                        do {
                            // logtime is multiplied by 1000 before formatting, while the food
                            // timestamp is passed unchanged.
                            append("   SYNCHED=${cursor.getString(cursor.getColumnIndex("synched"))}, deviceLogTime=${CalendarUtils.getIsoFormatDateString(cursor.getLong(cursor.getColumnIndex("logtime")) * 1000)}\n")
                        } while (cursor.moveToNext())
                    } else {
                        append("** NO LOGS in workout table **\n")
                    }
                } catch (e: Exception) {
                    append("\n************ error ************\n${e.message}********************************\n\n")
                    CrashReporter.logException(e)
                } finally {
                    DbUtils.closeCursor(cursor)
                }
            }
        }
    }

    /**
     * Bridges the Completable back to the dumper, which it holds in order to store the
     * subscription and to read the finished text.
     */
    class DumpObserver(
        val listener: ResultCallback<String>,
        val dumper: ActivityLogDumper
    ) : CompletableObserverAdapter() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            dumper.disposable = d
        }

        override fun onComplete() {
            super.onComplete()
            listener.onResult(dumper.dumpLogs.toString())
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // On failure the listener still gets the partial report gathered so far, followed by
            // the error message.
            dumper.append("\n\n************ error ************\n${e.message}********************************\n\n")
            listener.onResult(dumper.dumpLogs.toString())
        }
    }
}
