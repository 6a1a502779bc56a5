/*
 * Gson model of a response whose optional nested ui_info carries a header image URL, text and a
 * primary call-to-action with its deeplink.
 */
package app.brarotro

import com.google.gson.annotations.SerializedName

data class BraroTroResponse(
    @SerializedName("snap_post_foodlog_discoverability_hook")
    val data: BraroTro?
) {
    data class Cta(
        @SerializedName("text")
        val text: String,
        @SerializedName("deeplink")
        val deeplink: String
    )

    data class BraroTro(
        @SerializedName("ui_info")
        val uiInfo: UiInfo?
    )

    data class UiInfo(
        @SerializedName("header_image_url")
        val imageUrl: String?,
        @SerializedName("text")
        val text: String?,
        @SerializedName("primary_cta")
        val primaryCta: Cta
    )
}
