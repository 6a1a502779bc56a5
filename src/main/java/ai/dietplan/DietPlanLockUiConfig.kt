/*
 * Gson model for a lock screen's UI config, with a top-level image URL, title and subtitle plus a
 * list of sections. Every field is nullable, so readers must handle absent JSON keys.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName

data class DietPlanLockUiConfig(
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("sections")
    val sections: List<Section>?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("title")
    val title: String?
) {
    /**
     * Each section has its own background color string, image, texts, and call-to-action text with
     * a deeplink.
     */
    data class Section(
        @SerializedName("background_color")
        val backgroundColor: String?,
        @SerializedName("cta_deeplink")
        val ctaDeeplink: String?,
        @SerializedName("cta_text")
        val ctaText: String?,
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("title")
        val title: String?
    )
}
