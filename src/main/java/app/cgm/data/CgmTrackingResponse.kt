/*
 * Models a CGM tracking reply: an eligibility flag and an optional status card, whose
 * call-to-action nests a deeplink, an icon, and an analytics event name with its event map.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class CgmTrackingResponse(
  @SerializedName("eligible_for_more_cgms") val eligibleForCgm: Boolean = false,
  @SerializedName("cgm_tracking_status") val cgmTackingStatus: CgmTrackingStatus? = null
) {
  /**
   * eligible_for_more_cgms is read here and also on the outer response; trackingStatus stays -1
   * unless a value is set.
   */
  data class CgmTrackingStatus(
    @SerializedName("animated_icon_url") var animatedIconUrl: String? = null,
    @SerializedName("eligible_for_more_cgms") var eligibleForCgm: Boolean = false,
    @SerializedName("icon_url") var iconUrl: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("tracking_status") var trackingStatus: Int = -1,
    @SerializedName("sub_title") var subTitle: String? = null,
    @SerializedName("cta") var ctaDetails: CtaDetails? = null
  )

  data class CtaDetails(
    @SerializedName("deeplink") var deeplink: String? = null,
    @SerializedName("icon_url") var iconUrl: String? = null,
    @SerializedName("text") var title: String? = null,
    @SerializedName("analytics_info") var analyticsInfo: AnalyticsInfo? = null
  )

  data class AnalyticsInfo(
    @SerializedName("event_name") var eventName: String,
    @SerializedName("event_map") var eventMap: EventMap
  )

  /**
   * As a plain class it compares by identity, so equality of the data classes holding it depends
   * on sharing this instance.
   */
  class EventMap {
    @SerializedName("user_action")
    var userAction: String? = null
  }
}
