/*
 * Gson model of the engagement hook final screen: an image, title and subtext, plus a list of
 * option cards.
 */
package engagement.hook

import com.google.gson.annotations.SerializedName

/**
 * Property names differ from the JSON keys: text maps to title, subtext to msg and image_url to
 * thumbUrl.
 */
data class EngagementHooksFinalScreenModel(
    @SerializedName("image_url")
    val thumbUrl: String? = null,
    @SerializedName("subtext")
    val msg: String? = null,
    @SerializedName("text")
    val title: String? = null,
    @SerializedName("card_configs")
    val options: List<Options>? = null
) {
    /**
     * One entry of card_configs with id, icon, title, subtext and deeplink; every field defaults
     * to null.
     */
    data class Options(
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("icon_url")
        val iconUrl: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtext")
        val subText: String? = null,
        @SerializedName("deeplink")
        val deepLink: String? = null,
    )
}
