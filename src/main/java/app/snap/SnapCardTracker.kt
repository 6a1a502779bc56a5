/*
 * Reports snap dashboard-card engagement to the analytics backend. SnapPreferences serves both as
 * the counter store and as a once-only guard. Launch reports stop once the click report has been
 * sent. Both posts subscribe without handling the result.
 */
package app.snap

import android.annotation.SuppressLint
import app.analytics.persistence.ActionPayload
import app.analytics.persistence.PersistentEventRecord
import app.dashboard.DashboardNetwork
import app.snap.data.SnapPreferences
import com.obvivio.base.utils.DateUtils2

class SnapCardTracker(private val snapPreference: SnapPreferences) {
    @SuppressLint("CheckResult")
    suspend fun reportAppLaunch() {
        val previousAppLaunchCount: Int = snapPreference.appLaunchTimesForDashboard
        val dashboardLastShownTimeMillis: Long =
            snapPreference.appLaunchTimesForDashboardShownTimeMillis
        // Records a launch only if none was recorded today and the stored count is at most 5.
        if (!snapPreference.isAppDashboardHookClickedSent
            && previousAppLaunchCount <= 5
            && !DateUtils2.isToday(dashboardLastShownTimeMillis)
        ) {
            snapPreference.setAppLaunchTimesForDashboard()
            snapPreference.setAppLaunchTimesForDashboardShownTimeMillis(System.currentTimeMillis())
            val action = ActionPayload().apply {
                // The count is read after the setter call, so the event carries the value just
                // stored.
                setCount(snapPreference.appLaunchTimesForDashboard)
            }
            DashboardNetwork.postReason(PersistentEventRecord("snap_card_app_launch_count", action))
                .subscribe()
        }
    }

    @SuppressLint("CheckResult")
    suspend fun reportDashboardCardClick() {
        if (!snapPreference.isAppDashboardHookClickedSent) {
            val action = ActionPayload().apply {
                setHasClicked(snapPreference.isAppDashboardHookClicked)
            }
            DashboardNetwork.postReason(PersistentEventRecord("snap_dashboard_card_clicked", action))
                .subscribe()
            // The flag is set right after subscribing, whatever the post's outcome, so this method
            // posts at most once.
            snapPreference.isAppDashboardHookClickedSent = true
        }
    }
}
