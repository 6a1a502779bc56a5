package app.dashboard

import android.content.Context
import app.drararo.SnapAnalytics
import app.featureflags2.FeatureFlagPreferences
import app.food.api.SnapAppConfigResponse
import app.snap.data.SnapPreferences
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.ActivityUtils
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.snap.auto.DraraRoToggleUtils

/**
 * Meal by Snap eligibility tracker that reports the user's snap eligibility to analytics.
 * Currently it tracks two things:
 * 1. Whether auto snap is eligible for use, as decided by [DraraRoToggleUtils].
 * 2. Whether the user is eligible to see manual snap. It uses [FeatureFlagPreferences] to track that.
 */
class SnapEligibilityTracker(private val context: Context,
                             private val faPreference: FeatureFlagPreferences,
                             private val snapPreference: SnapPreferences,
                             private val draraRoToggleUtils: DraraRoToggleUtils
) {

    private fun reportSnapEligibility(draraRoEligibility: Boolean,
                                      dorvaTraEligibility: Boolean) {
        SnapAnalytics.logEligibilityEvent(draraRoEligibility, dorvaTraEligibility)
    }

    private fun logSnapEligibilityEvent(isDraraRo: Boolean, isDorvaTra: Boolean) {
        // Initial capacity 2 matches the two flags stored.
        BaseHmeAnalyticsHelper.trackEvent("snap_eligibility_log", HashMap<String, Boolean>(2).apply {
            this["auto_snap"] = isDraraRo
            this["manual_snap"] = isDorvaTra
        })
    }

    /**
     * Runs at most once per calendar day and only while the app is in the foreground; any failure
     * is logged and swallowed.
     */
    suspend fun runEligibilityCheck() {
        // run this routine ONCE a day only.
        // Only send analytics when app is in foreground.
        try {
            if (DateUtils2.isToday(snapPreference.lastEventFiredTimestamp) || !ActivityUtils.isAppInForeground(context)) {
                return
            }

            val draraRoEligibility = draraRoToggleUtils.isDraraRoEnabled()
            val dorvaTraEligibility = faPreference.isDorvaTraAvailable

            // Both reports get the same pair of values so the two analytics sinks agree.
            reportSnapEligibility(draraRoEligibility, dorvaTraEligibility)
            logSnapEligibilityEvent(draraRoEligibility, dorvaTraEligibility)

            // Update fired timestamp
            snapPreference.lastEventFiredTimestamp = DateUtils2.getCalendar().time.time
        } catch (th: Throwable) {
            ErrorLogger.logException(th)
        }
    }

    fun updateSnapConfig(configResponse: SnapAppConfigResponse?) {
        snapPreference.appConfig = configResponse
    }
}
