/*
 * Sends video landing page analytics to two sinks at once. Each method posts a CleverTap event
 * through CleverTapUtils2 and an HME event through BaseHmeAnalyticsHelper, wrapping the same value
 * in the matching payload class from EvtaFenHmeAnalyticsData. Every HME event goes under
 * "rtc_v3_growth_hook". The CleverTap events do too, except in trackEvtaFenType, which uses
 * "real_time_flow_v3". The methods share no state and need no call order.
 */
package com.obvivio.realtimecallingv2.video_landing

import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2

/**
 * Analytics events for the video landing page.
 */
object EvtaFenAnalytics {

    /**
     * The type string passes unchanged to both sinks, so whatever the caller sends (including an
     * empty string) is what both record.
     */
    fun trackAssetType(type: String) {
        CleverTapUtils2.sendEventWithExtra("rtc_v3_growth_hook", "asset_type", type)
        BaseHmeAnalyticsHelper.trackHmeAnalytics("rtc_v3_growth_hook", EvtaFenHmeAnalyticsData.EvtaFenAssetType(type))
    }

    fun trackFinalImageShown(isShown: Boolean) {
        // The Boolean becomes the string "true" or "false" because the HME payload field is a
        // String. The same string goes to CleverTap so the two sinks stay identical.
        val flag = if (isShown) "true" else "false"
        CleverTapUtils2.sendEventWithExtra("rtc_v3_growth_hook", "final_image_shown", flag)
        BaseHmeAnalyticsHelper.trackHmeAnalytics("rtc_v3_growth_hook", EvtaFenHmeAnalyticsData.EvtaFenFinalImageShown(flag))
    }

    fun trackInitialImageShown(isShown: Boolean) {
        val flag = if (isShown) "true" else "false"
        CleverTapUtils2.sendEventWithExtra("rtc_v3_growth_hook", "initial_image_shown", flag)
        BaseHmeAnalyticsHelper.trackHmeAnalytics("rtc_v3_growth_hook", EvtaFenHmeAnalyticsData.EvtaFenInitialImageShown(flag))
    }

    fun trackUserAction(action: String) {
        CleverTapUtils2.sendEventWithExtra("rtc_v3_growth_hook", "user_action", action)
        BaseHmeAnalyticsHelper.trackHmeAnalytics("rtc_v3_growth_hook", EvtaFenHmeAnalyticsData.EvtaFenUserAction(action))
    }

    fun trackInitialVideoState() {
        // Both flags are false here. CleverTap gets them together in one map event, but HME gets
        // two separate events, so one call counts once in CleverTap and twice in HME.
        CleverTapUtils2.sendEventWithMap("rtc_v3_growth_hook", LinkedHashMap<String, Any>().apply {
            put("video_loaded", "false")
            put("video_played", "false")
        })
        BaseHmeAnalyticsHelper.trackHmeAnalytics("rtc_v3_growth_hook", EvtaFenHmeAnalyticsData.EvtaFenVideoLoaded("false"))
        BaseHmeAnalyticsHelper.trackHmeAnalytics("rtc_v3_growth_hook", EvtaFenHmeAnalyticsData.EvtaFenVideoPlayed("false"))
    }

    fun trackVideoLoaded() {
        CleverTapUtils2.sendEventWithExtra("rtc_v3_growth_hook", "video_loaded", "true")
        BaseHmeAnalyticsHelper.trackHmeAnalytics("rtc_v3_growth_hook", EvtaFenHmeAnalyticsData.EvtaFenVideoLoaded("true"))
    }

    fun trackVideoPlayed() {
        CleverTapUtils2.sendEventWithExtra("rtc_v3_growth_hook", "video_played", "true")
        BaseHmeAnalyticsHelper.trackHmeAnalytics("rtc_v3_growth_hook", EvtaFenHmeAnalyticsData.EvtaFenVideoPlayed("true"))
    }

    fun trackVideoLoopCount(count: Int) {
        // CleverTap receives the Int as is, while the HME payload takes a String. For example, a
        // count of 3 is sent as 3 to CleverTap and "3" to HME.
        CleverTapUtils2.sendEventWithExtra("rtc_v3_growth_hook", "video_loop_count", count)
        BaseHmeAnalyticsHelper.trackHmeAnalytics("rtc_v3_growth_hook", EvtaFenHmeAnalyticsData.EvtaFenVideoLoopCount(count.toString()))
    }

    /**
     * Track Video Landing Type
     * Sent under the real-time flow event, and under the growth hook event for HME analytics.
     */
    fun trackEvtaFenType() {
        CleverTapUtils2.sendEventWithExtra("real_time_flow_v3", "type", "video_landing_page")
        BaseHmeAnalyticsHelper.trackHmeAnalytics("rtc_v3_growth_hook", EvtaFenHmeAnalyticsData.EvtaFenType("video_landing_page"))
    }
}
