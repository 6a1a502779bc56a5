/*
 * Decides when the home screen opens the CGM tracker, requests sensor info behind two feature
 * flags and builds the last-sync label. For the label, getCgmLastSyncTimeText reads the dashboard
 * view model's last sync timestamp and formats its time of day. buildSyncTimeLabel then fills in
 * the current clock and default time zone, and formatSyncTimeLabel prefixes a today, yesterday or
 * earlier string. Every tracker open goes through openCgmTracker, which logs an analytics action
 * before launching the CGM activity.
 */
package app.dashboard.sync

import android.content.Context
import android.text.format.DateUtils
import analytics2.NextGenAnalytics
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.cgm.presentation.CgmMainActivity
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.cgm.CgmDashboardState
import java.util.TimeZone

/**
 * Opens the CGM tracker when CGM data is present or the sensor state is active, expired or failed.
 */
fun NewGenHomeActivity.openCgmIfAvailable(anyCgmDataPresent: Boolean, cgmDashboardState: CgmDashboardState) {
    // Present data wins over sensor state, so the tracker opens even when the sensor is inactive.
    if (anyCgmDataPresent) {
        openCgmTracker(this)
        return
    }

    when (cgmDashboardState) {
        // Any other sensor state leaves the user on the dashboard.
        CgmDashboardState.ACTIVE, CgmDashboardState.EXPIRED, CgmDashboardState.FAILED -> {
            openCgmTracker(this)
        }
        else -> {}
    }
}

/**
 * Saves the CGM sensor data when both CGM feature flags are enabled.
 */
fun NewGenHomeActivity.saveCgmSensorDataIfNeeded() {
    if (featureFlags.cgm && featureFlags.bloodGlucosePassiveTracking) {
        requireDashboardViewModel("checkAndSaveCgmSensorData").fetchSensorInfo()
    }
}

/**
 * Returns the label for the last CGM sync time, or null when no sync time is known.
 */
fun NewGenHomeActivity.getCgmLastSyncTimeText(): String? {
    val model = requireDashboardViewModel("getCgmLastSyncTime")
    val lastUpdateTs = model.lastSyncState.value

    var lastSyncedTimeText: String? = null
    // A timestamp of zero or less counts as unknown, so null is returned.
    if (lastUpdateTs > 0) {
        try {
            val lastSyncedTime = DateUtils.formatDateTime(this, model.lastSyncState.value, DateUtils.FORMAT_SHOW_TIME)
            lastSyncedTimeText = buildSyncTimeLabel(this, model.lastSyncState.value, lastSyncedTime)
        } catch (e: Throwable) {
            // A formatting failure is reported and the label stays null instead of crashing the
            // screen.
            CrashReporter.logException(e)
        }
    }
    return lastSyncedTimeText
}

private fun formatSyncTimeLabel(
    context: Context,
    lastScanTs: Long,
    lastSyncedTimeText: String,
    nowTs: Long,
    timeZone: TimeZone
): String {
    // Checks run in order today, yesterday, then earlier; a scan from this morning with a
    // formatted time of 10:30 gives the today label followed by a space and 10:30.
    val label = when {
        DateUtils2.isToday(lastScanTs, nowTs, timeZone) -> {
            context.getString(R.string.todayLabel)
        }

        DateUtils2.isYesterday(lastScanTs, nowTs, timeZone) -> {
            context.getString(R.string.yesterdayLabel)
        }

        else -> {
            context.getString(R.string.earlierLabel)
        }
    }

    return "$label $lastSyncedTimeText"
}

/**
 * The defaults supply the current clock and the device time zone; the caller here passes neither.
 */
private fun buildSyncTimeLabel(
    context: Context,
    lastScanTs: Long,
    lastSyncedTimeText: String,
    nowTs: Long = System.currentTimeMillis(),
    timeZone: TimeZone = TimeZone.getDefault(),
): String = formatSyncTimeLabel(context, lastScanTs, lastSyncedTimeText, nowTs, timeZone)


fun openCgmTracker(context: Context) {
    // The click event is recorded before launching, on both open paths.
    NextGenAnalytics.trackNextGenUserAction("cgm_tracker_click")
    CgmMainActivity.launch(context, false, "next_gen_dashboard")
}
