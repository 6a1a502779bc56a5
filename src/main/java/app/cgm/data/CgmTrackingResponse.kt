package app.cgm.data

import com.google.gson.annotations.SerializedName as c

data class CgmTrackingResponse(
  @c("eligible_for_more_cgms") val eligibleForCgm: Boolean = false,
  @c("cgm_tracking_status") val cgmTackingStatus: CgmTrackingStatus? = null
) {
  /**
   * trackingStatus defaults to -1, which marks a payload that carried no status.
   */
  data class CgmTrackingStatus(
    @c("animated_icon_url") var animatedIconUrl: String? = null,
    @c("eligible_for_more_cgms") var eligibleForCgm: Boolean = false,
    @c("icon_url") var iconUrl: String? = null,
    @c("title") var title: String? = null,
    @c("tracking_status") var trackingStatus: Int = -1,
    @c("sub_title") var subTitle: String? = null,
    @c("cta") var ctaDetails: CtaDetails? = null
  )

  data class CtaDetails(
    @c("deeplink") var deeplink: String? = null,
    @c("icon_url") var iconUrl: String? = null,
    @c("text") var title: String? = null,
    @c("analytics_info") var analyticsInfo: AnalyticsInfo? = null
  )

  /**
   * Both fields are non-null with no defaults, so the event name and map must arrive together.
   */
  data class AnalyticsInfo(
    @c("event_name") var eventName: String,
    @c("event_map") var eventMap: EventMap
  )

  /**
   * Plain class, not a data class, so equals compares identity rather than userAction.
   */
  class EventMap {
    @c("user_action")
    var userAction: String? = null
  }
}
