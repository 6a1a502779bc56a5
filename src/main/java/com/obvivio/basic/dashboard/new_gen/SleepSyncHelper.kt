package com.obvivio.basic.dashboard.new_gen

import android.content.Context
import com.obvivio.basic.R
import app.sleep.tracker.SleepTrackerRepository
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.trackers.sleep.data.ConnectedSleepTracker
import java.util.Calendar
import java.util.Locale

/**
 * Generates the localized message for the end time of the current fasting or eating window.
 *
 * @param context Context for accessing string resources.
 * @param isInFastingWindow True when the user is in the fasting window.
 * @param endTimeInMillis Timestamp of the window end time.
 * @return A formatted string describing the time.
 */
fun getFormattedTimeMessage(
    context: Context,
    isInFastingWindow: Boolean,
    endTimeInMillis: Long
): String {
    return buildFastingTimeMessage(context, isInFastingWindow, endTimeInMillis)
}

/**
 * Stops the ongoing sleep sync and, if the connected tracker is Fitbit,
 * hands the given date to the repository.
 *
 * @param norleFenRepository Repository instance to handle the sync.
 * @param date Calendar instance representing the date to sync.
 * @return The [ConnectedSleepTracker] currently linked to the user.
 */
fun checkAndSyncSleepFitbit(
    norleFenRepository: SleepTrackerRepository,
    date: Calendar
): ConnectedSleepTracker? {
    AppLogger.debug("SleepSync", "checkAndSyncSleepFitbit: ${date.time}")
    // The sync is stopped first, so logs are deleted only after the ongoing sync has been stopped.
    norleFenRepository.stopSync()
    val currentTakenDateStr = DateUtils2.getDateString(date, Locale.ENGLISH)
    val tracker: ConnectedSleepTracker? = norleFenRepository.getConnectedTracker()
    if (tracker == ConnectedSleepTracker.FITBIT) {
        // Only a Fitbit connection deletes the stored sleep logs for this date; other trackers
        // leave them untouched. The !! throws if the date string comes back null.
        norleFenRepository.deleteSleepLogsFor(currentTakenDateStr!!)
    }
    // The tracker is returned whether or not it is Fitbit, and is null when none is connected.
    return tracker
}

/**
 * Internal helper to format the fasting time message.
 *
 * @param context Context for string resources.
 * @param isInFastingWindow Status flag (True = Fasting, False = Eating).
 * @param endTimeInMillis Timestamp to format.
 * @return Localized message containing the formatted end time.
 */
private fun buildFastingTimeMessage(
    context: Context,
    isInFastingWindow: Boolean,
    endTimeInMillis: Long
): String {
    val endDate = DateUtils2.getCalendar(endTimeInMillis)

    val timeFormatter = DateUtils2.getTimeInAmPmFormatter()
    // A formatting failure is reported and gives an empty time, so the message is still built
    // instead of throwing.
    val timeString = try {
        timeFormatter.format(endDate.time)
    } catch (e: Exception) {
        CrashReporter.logException(e)
        ""
    }

    // The same time string fills either the fasting-end or the eating-end resource, chosen by the
    // window flag.
    return if (isInFastingWindow) {
        context.getString(R.string.fasting_window_end_time, timeString)
    } else {
        context.getString(R.string.eating_window_end_time, timeString)
    }
}
