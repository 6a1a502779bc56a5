/*
 * Gson model of a shipment tracking response: header, sub and footer text, a delivered flag, a
 * list of status steps and two call-to-action buttons. Every property has a default, so Kotlin
 * generates a no-argument constructor. Keys missing from the JSON then keep those defaults: null
 * for most fields and false for isDelivered.
 */
package tracking

import com.google.gson.annotations.SerializedName

data class TrackingStatus(
    @SerializedName("header") val header: String? = null,
    @SerializedName("sub_text") val subText: String? = null,
    @SerializedName("delivered") val isDelivered: Boolean? = false,
    @SerializedName("footer_text") val footerText: String? = null,
    @SerializedName("status_list") val statusList: List<Status>? = null,
    @SerializedName("cta_support") val ctaSupport: CtaButtons? = null,
    @SerializedName("cta_proceed") val ctaProceed: CtaButtons? = null,
) {
    /**
     * One step of the tracking timeline; icon and iconStatus stay raw strings.
     */
    data class Status(
        @SerializedName("status") val status: String? = null,
        @SerializedName("sub_text") val subText: String? = null,
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("icon_status") val iconStatus: String? = null
    )

    /**
     * Colors and the deeplink arrive as strings and are not parsed here.
     */
    data class CtaButtons(
        @SerializedName("ui_box") val uiBox: Boolean? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("deeplink") val deeplink: String? = null,
        @SerializedName("bg_color") val backgroundColor: String? = null,
        @SerializedName("text_color") val textColor: String? = null,
    )
}
