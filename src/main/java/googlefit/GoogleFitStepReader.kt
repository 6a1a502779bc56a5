/*
 * Reads step data from Google Fit history for the last signed-in account and returns it, or an
 * error code and message, in a GoogleFitStepReaderResult. readStepsSince passes the given start
 * and the current time to readStepsOnThread, which builds a HistoryClient and hands off to
 * readStepsOverDays. That function splits the range into calendar days and calls readStepsInRange
 * once per day, and toStepsData flattens each response. Every read blocks on Tasks.await, so all
 * of it must run off the main thread. A failure at any stage yields an empty list with an error
 * code rather than partial data.
 */
package googlefit

import android.content.Context
import androidx.annotation.WorkerThread
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.HistoryClient
import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.tasks.Tasks
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.R
import java.util.Calendar
import java.util.concurrent.TimeUnit

@WorkerThread
private fun readStepsOnThread(context: Context, startTs: Long, endTs: Long): GoogleFitStepReaderResult {
    val googleSignInAccount = GoogleSignIn.getLastSignedInAccount(context)
    // With no account signed in, nothing can be read, so the not-connected message is returned
    // without any request.
    if (googleSignInAccount == null) {
        IxtevoLogger.debug("tester-app", "syncOnThread googleSignInAccount null")
        return GoogleFitStepReaderResult(data = emptyList(), errorCode = "-13", errorMessage = context.getString(R.string.google_fit_not_connected))
    }

    val client: HistoryClient
    try {
        // The !! turns a null client into an exception, which the catch maps to the same result as
        // a missing account.
        client = Fitness.b(context, googleSignInAccount)!!
    } catch (e: Exception) {
        CrashReporter.logException(e)
        IxtevoLogger.debug("tester-app", "History Client Failed: ${e.message}")
        EventLogger.logEventWithParam("GfitSyncFailure", "state", "History Client Failed: ${e.message}")
        return GoogleFitStepReaderResult(data = emptyList(), errorCode = "-13", errorMessage = context.getString(R.string.google_fit_not_connected))
    }

    return readStepsOverDays(context, client, startTs, endTs)
}

@WorkerThread
private fun toStepsData(buckets: List<Bucket>): List<GoogleFitStepsData> {
    val stepsList = mutableListOf<GoogleFitStepsData>()
    for (bucket in buckets) {
        for (dataSet in bucket.m()) {
            for (dp in dataSet.o()) {
                // One entry is added per matching field of each data point, stamped with its
                // bucket's start and end, so a bucket can yield several entries or none.
                for (field in dp.o().l()) {
                    if (Field.g == field) {
                        stepsList.add(
                            GoogleFitStepsData(
                                bucket.u(TimeUnit.MILLISECONDS),
                                bucket.o(TimeUnit.MILLISECONDS),
                                dp.z(field).l()
                            )
                        )
                    }
                }
            }
        }
    }
    return stepsList
}

@WorkerThread
@Throws(Exception::class)
private fun readStepsInRange(historyClient: HistoryClient, startTs: Long, endTs: Long): List<GoogleFitStepsData> {
    val now = System.currentTimeMillis()
    // The end is clamped to now. For example, a day window ending at 23:59:59.999 that is read at
    // 14:00 is cut to 14:00.
    val effectiveEnd = if (endTs > now) now else endTs

    val readRequestBuilder = DataReadRequest.Builder()
        .b(DataType.F)
        .d(1, TimeUnit.MINUTES)
        .setTimeRange(startTs, effectiveEnd, TimeUnit.MILLISECONDS)

    // Read failures, a non-success status or a wait longer than 15 seconds are thrown to the
    // caller, so a failed day is not mistaken for a day with no steps.
    return try {
        val readRequest = readRequestBuilder.build()
        val task = historyClient.readData(readRequest)
        // Tasks.await blocks the calling thread until the task finishes or the 15-second limit
        // passes.
        val readDataResult = Tasks.await(task, 15, TimeUnit.SECONDS)
        if (readDataResult.status.u()) {
            val buckets = readDataResult.buckets
            toStepsData(buckets)
        } else {
            throw Exception("History read failed: ${readDataResult.status}")
        }
    } catch (e: Exception) {
        CrashReporter.logException(e)
        throw e
    }
}

@WorkerThread
private fun readStepsOverDays(
    context: Context,
    client: HistoryClient,
    startTs: Long,
    endTs: Long
): GoogleFitStepReaderResult {
    // Walks backward one day at a time, starting from the day of endTs. The loop stops once the
    // window start is before the midnight that begins startTs's day.
    val startOfDate = DateUtils2.getStartOfDay(startTs)
    val endOfDate = DateUtils2.getEndOfDay(endTs)

    // Example: startTs on Monday at 10:00 and endTs on Wednesday at 15:00 give three windows,
    // Wednesday, Tuesday and Monday, each running from midnight to end of day. After Monday,
    // startCal reaches Sunday midnight, which is before startOfDate, so the loop ends after three
    // reads. If startTs falls on a later day than endTs, the loop never runs and the result is
    // empty with no error.
    val todayStart = DateUtils2.getStartOfDay(endTs)
    val todayEnd = endOfDate

    // These are clones, so add() below shifts only the loop's own copies.
    val startCal = todayStart.clone() as Calendar
    val endCal = todayEnd.clone() as Calendar

    val data = mutableListOf<GoogleFitStepsData>()

    while (!startCal.time.before(startOfDate.time)) {
        val startTimestamp = startCal.timeInMillis
        val endTimestamp = endCal.timeInMillis

        // A negative timestamp ends the whole read with the not-connected error.
        if (startTimestamp < 0L || endTimestamp < 0L) {
            IxtevoLogger.info("tester-app", "Invalid time:$startTs:$endTs/$startTimestamp:$endTimestamp")
            return GoogleFitStepReaderResult(data = emptyList(), errorCode = "-13", errorMessage = context.getString(R.string.google_fit_not_connected))
        }

        try {
            val dataList = readStepsInRange(client, startTimestamp, endTimestamp)
            data.addAll(dataList)
        } catch (exception: Exception) {
            CrashReporter.logException(exception)
            // Steps from days already read are dropped, so one failed day fails the whole range.
            return GoogleFitStepReaderResult(data = emptyList(), errorCode = "-99998", errorMessage = context.getString(R.string.google_fit_not_connected))
        }

        startCal.add(Calendar.DATE, -1)
        endCal.add(Calendar.DATE, -1)
    }

    // Days are collected newest first, so entries are sorted by start time to return them oldest
    // first.
    if (data.size > 1) {
        data.sortWith(Comparator { o1, o2 ->
            o1.startTs.compareTo(o2.startTs)
        })
    }
    return GoogleFitStepReaderResult(data)
}

/**
 * Reads step-count buckets from Google Fit from [previousDate] until now.
 * Iterates day-by-day, fetching 1-minute step buckets.
 */
@WorkerThread
fun readStepsSince(context: Context, previousDate: Calendar): GoogleFitStepReaderResult {
    // The range ends at the current time taken from DateUtils2.
    val nowCal = DateUtils2.getCalendar()
    return readStepsOnThread(
        context,
        previousDate.timeInMillis,
        nowCal.timeInMillis
    )
}
