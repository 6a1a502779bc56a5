/*
 * Reads Google Fit step history for a time range into a FitSyncResult, one calendar day at a time.
 * syncFromDate and syncFitHistory get a history client for the last signed-in account.
 * readHistoryByDay walks the days from last to first, calling readBucketsInRange for each, and
 * toStepSamples flattens the returned buckets into StepSample items. Every read blocks its thread,
 * up to 15 seconds per day. On failure the result holds an empty list with code -13 or -99998 and
 * a localized message; on success it holds every sample, sorted by start time.
 */
package com.obvivio.basic.cgm.data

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
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.BaseAlertManager
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Google Fit step history reading operations.
 */
@WorkerThread
fun syncFitHistory(context: Context, startTs: Long, endTs: Long): FitSyncResult {
    val googleSignInAccount = GoogleSignIn.getLastSignedInAccount(context)
    val historyClient: HistoryClient

    if (googleSignInAccount == null) {
        AppLogger.d("tester-app", "syncOnThread googleSignInAccount null")
        // With no signed-in account the code is -13, the same code used when the client cannot be
        // created.
        return FitSyncResult(emptyList(), "-13", context.getString(R.string.cgm_fit_history_init_failure))
    } else {
        try {
            historyClient = Fitness.getHistoryClient(context, googleSignInAccount)
        } catch (ex: Exception) {
            // A failure to create the client is logged and sent as an analytics event, then
            // returned as -13 rather than thrown.
            ErrorLogger.logException(ex)
            AppLogger.d("tester-app", "History Client Failed: ${ex.message}")
            BaseAlertManager.logEventWithParam("GfitSyncFailure", "state", "History Client Failed: ${ex.message}")
            return FitSyncResult(emptyList(), "-13", context.getString(R.string.cgm_fit_history_init_failure))
        }
    }

    return readHistoryByDay(context, historyClient, startTs, endTs)
}

@WorkerThread
fun toStepSamples(bucketList: List<Bucket>): List<StepSample> {
    // Each field equal to Field.g adds one sample, so a bucket may give none or several; an empty
    // input gives an empty list.
    val stepSamples = ArrayList<StepSample>()
    for (bucket in bucketList) {
        for (dataSet in bucket.T0()) {
            for (dataPoint in dataSet.T0()) {
                for (field in dataPoint.T0().O0()) {
                    if (Field.g == field) {
                        stepSamples.add(
                            StepSample(
                                bucket.a1(TimeUnit.MILLISECONDS),
                                bucket.V0(TimeUnit.MILLISECONDS),
                                dataPoint.c1(field).O0()
                            )
                        )
                    }
                }
            }
        }
    }
    return stepSamples
}

@WorkerThread
fun readBucketsInRange(historyClient: HistoryClient, startTs: Long, endTs: Long): List<StepSample> {
    val nowTime = System.currentTimeMillis()
    // Clamps the end to now, so a window that reaches past the current time stops there; for
    // example, today's window ends at the call time.
    val finalEndTs = if (endTs > nowTime) nowTime else endTs

    val drRequestBuilder = DataReadRequest.Builder()
        .b(DataType.p1)
        .d(1, TimeUnit.MINUTES)
        .setTimeRange(startTs, finalEndTs, TimeUnit.MILLISECONDS)

    return try {
        val drRequest = drRequestBuilder.build()
        // Blocks for up to 15 seconds, so this must run off the main thread. An unsuccessful
        // status yields an empty list; a timeout or a failure is rethrown to the caller.
        val response = Tasks.await(historyClient.readData(drRequest), 15, TimeUnit.SECONDS)
        val status = response.status
        if (status.W0()) {
            toStepSamples(response.buckets)
        } else {
            emptyList()
        }
    } catch (ex: Exception) {
        ErrorLogger.logException(ex)
        throw ex
    }
}

@WorkerThread
fun readHistoryByDay(context: Context, historyClient: HistoryClient, startTs: Long, endTs: Long): FitSyncResult {
    val startOfDay = BaseCalendarUtils.getStartOfDay(startTs)
    val endOfDay = BaseCalendarUtils.getEndOfDay(endTs)

    val cal = BaseCalendarUtils.getStartOfDay(endTs)
    // The loop steps these copies back each pass, so the calendars returned by the helpers stay as
    // they were.
    var startTimeStamp = cal.clone() as Calendar
    var endTimeStamp = endOfDay.clone() as Calendar

    val aggregatedStepSamples = mutableListOf<StepSample>()
    // Example, taking the helper values as day boundaries: with startTs Monday 10:00 and endTs
    // Wednesday 15:00, the loop reads Wednesday, Tuesday, then Monday, each as a whole day.
    // Stepping back to Sunday falls before Monday's start and ends the loop.
    while (!startTimeStamp.getTime().before(startOfDay.getTime())) {
        val tempStartTs = startTimeStamp.timeInMillis
        val tempEndTs = endTimeStamp.timeInMillis

        // A negative window bound aborts the whole sync with -13, dropping samples from days
        // already read.
        if (tempStartTs < 0 || tempEndTs < 0) {
            AppLogger.logError("tester-app", "Invalid time:$startTs:$endTs/$tempStartTs:$tempEndTs")
            return FitSyncResult(emptyList(), "-13", context.getString(R.string.cgm_fit_history_init_failure))
        }

        // Any exception from readBucketsInRange aborts with -99998 and discards samples already
        // gathered.
        val buckets = try {
            readBucketsInRange(historyClient, tempStartTs, tempEndTs)
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
            return FitSyncResult(emptyList(), "-99998", context.getString(R.string.cgm_fit_history_init_failure))
        }

        aggregatedStepSamples.addAll(buckets)
        startTimeStamp.add(Calendar.DATE, -1)
        endTimeStamp.add(Calendar.DATE, -1)
    }
    // Days are read newest first, so the list is reordered to ascending start time.
    if (aggregatedStepSamples.size > 1) {
        aggregatedStepSamples.sortBy { it.startTs }
    }
    return FitSyncResult(aggregatedStepSamples)
}

@WorkerThread
fun syncFromDate(context: Context, previousDate: Calendar): FitSyncResult {
    // Reads from previousDate up to now: readHistoryByDay widens the range to whole days, and
    // readBucketsInRange trims the last day back to now.
    val currTime = BaseCalendarUtils.getCalendar().timeInMillis
    return syncFitHistory(context, previousDate.timeInMillis, currTime)
}
