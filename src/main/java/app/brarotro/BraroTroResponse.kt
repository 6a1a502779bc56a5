package app.brarotro

import com.google.gson.annotations.SerializedName as c

data class BraroTroResponse(
    @c("snap_post_foodlog_discoverability_hook")
    val data: BraroTro?
) {
    data class Cta(
        @c("text")
        val text: String,
        @c("deeplink")
        val deeplink: String
    )

    data class BraroTro(
        @c("ui_info")
        val uiInfo: UiInfo?
    )

    /**
     * The primary CTA is non-null, while the image and text may be missing from the payload.
     */
    data class UiInfo(
        @c("header_image_url")
        val imageUrl: String?,
        @c("text")
        val text: String?,
        @c("primary_cta")
        val primaryCta: Cta
    )
}
