/*
 * Gson model for how a banner section is shown: a style, which defaults to "large", and a title.
 */
package app.zenrovia.data

import com.google.gson.annotations.SerializedName

data class BannerUiInfo(
    @SerializedName("style") var style: String = "large",
    @SerializedName("title") var title: String = "",
) {
    companion object
}
