/*
 * Holds the share button fields read by Gson: a deeplink and a label text, either possibly null.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class ShareCodeButtonDto(
    @SerializedName("deeplink") val deeplink: String?,
    @SerializedName("text") val text: String?
) {
    override fun toString() = "ShareCodeButton(deeplink=$deeplink, text=$text)"
}
