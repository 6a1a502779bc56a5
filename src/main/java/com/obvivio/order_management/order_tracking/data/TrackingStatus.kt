/*
 * Gson-mapped model of an order tracking response: a header, sub text, delivered flag, footer
 * text, an ordered list of status steps and two call-to-action buttons for support and for
 * proceeding. Every property has a default, so Kotlin also generates a no-argument constructor,
 * and every value is nullable, so readers must handle absent keys.
 */
package com.obvivio.order_management.order_tracking.data

import com.google.gson.annotations.SerializedName

data class TrackingStatus(
    @SerializedName("header")
    val header: String? = null,
    @SerializedName("sub_text")
    val subText: String? = null,
    @SerializedName("delivered")
    val isDelivered: Boolean? = false,
    @SerializedName("footer_text")
    val footerText: String? = null,
    @SerializedName("status_list")
    val statusList: List<Status>? = null,
    @SerializedName("cta_support")
    val ctaSupport: CtaButtons? = null,
    @SerializedName("cta_proceed")
    val ctaProceed: CtaButtons? = null,
) {
    /**
     * One call-to-action button; the colors and the deeplink stay raw strings, with no parsing or
     * validation in this class.
     */
    data class CtaButtons(
        @SerializedName("ui_box")
        val uiBox: Boolean? = null,
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("deeplink")
        val deeplink: String? = null,
        @SerializedName("bg_color")
        val backgroundColor: String? = null,
        @SerializedName("text_color")
        val textColor: String? = null,
    )

    /**
     * One step of statusList; how icon and iconStatus are read is left to whatever renders the
     * list.
     */
    data class Status(
        @SerializedName("status")
        val status: String? = null,
        @SerializedName("sub_text")
        val subText: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("icon_status")
        val iconStatus: String? = null,
    )
}
