/*
 * Gson-mapped call-to-action: background and text colors, label text and a deeplink string.
 */
package app.freemium

import com.google.gson.annotations.SerializedName

data class CtaInfo(
    @SerializedName("bg_color")
    val bgColor: String,
    @SerializedName("deeplink")
    val deeplink: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("text_color")
    val textColor: String
)
