/*
 * Describes CGM tracking state from JSON: an outer eligibility flag and an optional status card.
 * Nesting runs from the response to CgmTrackingStatus, then to CtaDetails with its deeplink, icon
 * and text, then to AnalyticsInfo with an event name and EventMap.
 */
package com.obvivio.basic.cgm.data.model

import com.google.gson.annotations.SerializedName

data class CgmTrackingResponse(
    @SerializedName("eligible_for_more_cgms") val eligibleForCgm: Boolean = false,
    @SerializedName("cgm_tracking_status") val cgmTackingStatus: CgmTrackingStatus? = null,
) {
    /**
     * Repeats eligible_for_more_cgms, so this value can differ from the outer one, which defaults
     * to false.
     */
    data class CgmTrackingStatus(
      @SerializedName("animated_icon_url") val animatedIconUrl: String?,
      @SerializedName("eligible_for_more_cgms") val eligibleForCgm: Boolean,
      @SerializedName("icon_url") val iconUrl: String?,
      @SerializedName("title") val title: String?,
      @SerializedName("tracking_status") val trackingStatus: Int,
      @SerializedName("sub_title") val subTitle: String?,
      @SerializedName("cta") val ctaDetails: CtaDetails?
    )

    data class CtaDetails(
        @SerializedName("deeplink") val deeplink: String?,
        @SerializedName("icon_url") val iconUrl: String?,
        @SerializedName("text") val title: String?,
        @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfo?
    )

    class EventMap(@SerializedName("user_action") val userAction: String?)

    data class AnalyticsInfo(
        @SerializedName("event_name") val eventName: String,
        @SerializedName("event_map") val eventMap: EventMap
    )
}
