package tracking

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable with a default, so a response missing any key still parses; isDelivered
 * defaults to false rather than null.
 */
data class TrackingStatus(
    @c("header") val header: String? = null,
    @c("sub_text") val subText: String? = null,
    @c("delivered") val isDelivered: Boolean? = false,
    @c("footer_text") val footerText: String? = null,
    @c("status_list") val statusList: List<Status>? = null,
    @c("cta_support") val ctaSupport: CtaButtons? = null,
    @c("cta_proceed") val ctaProceed: CtaButtons? = null,
) {
    /**
     * One step in statusList, carrying its own text and icon.
     */
    data class Status(
        @c("status") val status: String? = null,
        @c("sub_text") val subText: String? = null,
        @c("icon") val icon: String? = null,
        @c("icon_status") val iconStatus: String? = null
    )

    /**
     * Button settings for the support and proceed actions; colors and deeplink stay as raw
     * strings.
     */
    data class CtaButtons(
        @c("ui_box") val uiBox: Boolean? = null,
        @c("text") val text: String? = null,
        @c("deeplink") val deeplink: String? = null,
        @c("bg_color") val backgroundColor: String? = null,
        @c("text_color") val textColor: String? = null,
    )
}
