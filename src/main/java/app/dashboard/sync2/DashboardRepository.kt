/*
 * Gives the dashboard one entry point to three sources: flags in FeatureFlagPreferences, cached
 * state in DashboardV3Preference, and DashboardRemoteService calls. Most methods pass straight
 * through to one of these. The cache methods share one Gson instance. Only fetchTimelineForDate
 * adds steps of its own: it records the request in LastSyncPreference, then formats the date
 * before the remote call.
 */
package app.dashboard.sync2

import app.dashboard.model3.DashboardConfig
import app.dashboard.model3.GrowthBannerDismissBody
import app.featureflags2.FeatureFlagPreferences
import app.glucose.data.CGMUIConfig
import app.glucose.data.CgmPredictedGraphData
import app.timeline2.TimelineProgress
import app.timeline2.TimelineRemoteResponse
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.DateUtils2
import com.obvivio.new_gen.DashboardV3Preference
import java.util.Calendar
import java.util.Locale
import dashboardremote.DashboardRemoteService
import json.GsonProvider

/**
 * Data layer for the dashboard.
 * Holds the remote service calls and the preference access used by the dashboard.
 */
class DashboardRepository(
    private val remoteService: DashboardRemoteService,
    private val dashboardPreference: DashboardV3Preference,
    private val faPreference: FeatureFlagPreferences,
    private val lastSyncPreference: LastSyncPreference
) {

    /**
     * One Gson instance serves both cache methods, so getDashboardFromCache parses the saved
     * config with the same settings used to write it.
     */
    private val gson = GsonProvider.get()

    // -------------------------------------------------------------------------
    // Feature Flags
    // -------------------------------------------------------------------------
    fun isFaEnabled() = faPreference.collapsedPill()
    /**
     * Each flag reads a differently named preference: this one returns ngGrowthBanner and the next
     * returns riaFabEnabled.
     */
    fun isWaterTrackingEnabled() = faPreference.ngGrowthBanner()
    fun hasSeenFirstTime() = faPreference.riaFabEnabled()

    // -------------------------------------------------------------------------
    // Dashboard V3 Preference reads
    // -------------------------------------------------------------------------
    fun isDashboardV3Enabled() = dashboardPreference.isOnboardingShown
    /**
     * isDashboardV3Enabled above returns isOnboardingShown, and this returns
     * isFirstTimeExpFinished.
     */
    fun isDashboardTourShown() = dashboardPreference.isFirstTimeExpFinished
    fun isFabClosed() = dashboardPreference.isFabClosed

    /**
     * Nullable, because the preference may hold no saved config; callers must handle null.
     */
    fun getDashboardFromCache(): DashboardConfig? =
        dashboardPreference.getDashboardConfig(gson)

    /**
     * Returns the locally stored tracker session dismiss count, not a value from the server.
     */
    suspend fun fetchDashboardVersion(): Int = dashboardPreference.getTrackerSessionDismissCount()

    // -------------------------------------------------------------------------
    // Dashboard V3 Preference writes
    // -------------------------------------------------------------------------
    suspend fun resetDashboardState() =
        dashboardPreference.incrementTrackerExpandedCount()

    /**
     * Unlike resetDashboardState above, which only increments the tracker expanded count, this
     * calls the preference's reset.
     */
    suspend fun resetDashboardPreference() =
        dashboardPreference.reset()

    suspend fun saveFabClosed(isFABClosed: Boolean) =
        dashboardPreference.setFabClosed(isFABClosed)

    fun saveDashboardResponse(dashboardResponse: DashboardConfig) =
        dashboardPreference.saveDashboardConfig(gson, dashboardResponse)

    // -------------------------------------------------------------------------
    // Remote API calls
    // -------------------------------------------------------------------------
    suspend fun fetchDashboard(): CgmPredictedGraphData = remoteService.fetchDashboard()
    suspend fun fetchUserProfile(): TimelineProgress = remoteService.fetchUserProfile()
    suspend fun fetchGoals(): CGMUIConfig = remoteService.fetchGoals()
    /**
     * The flag is sent as a string: true becomes "yes" and false becomes "no".
     */
    suspend fun fetchObStatus(firstTimeObState: Boolean): DashboardConfig =
        remoteService.fetchObStatus(if (firstTimeObState) "yes" else "no")

    suspend fun fetchTimelineDetail(timelineId: String): TimelineRemoteResponse.Insight.GeneratedInsight =
        remoteService.fetchTimelineDetail(timelineId)

    suspend fun fetchTimelineForDate(date: Calendar, isFCMRefresh: Boolean): List<TimelineRemoteResponse> {
        // The request is marked before the remote call, so the mark stays even if the call throws.
        lastSyncPreference.markNewgenTimelineRequested()
        // An English locale keeps the date string the same whatever the device language.
        val dateStr = DateUtils2.getStorageFormatter(Locale.ENGLISH).format(date.time)
        return remoteService.fetchTimelineForDate(dateStr, isFCMRefresh)
    }

    suspend fun dismissDashboardPrompt(dismissibleForDays: Int) {
        remoteService.dismissDashboardPrompt(GrowthBannerDismissBody(dismissibleForDays))
    }
}
