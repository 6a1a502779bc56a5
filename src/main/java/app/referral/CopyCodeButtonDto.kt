/*
 * Gson reads icon_url and text into this copy-code button; either field may be null.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class CopyCodeButtonDto(
    @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("text") val text: String?
) {
    override fun toString() = "CopyCodeButton(iconUrl=$iconUrl, text=$text)"
}
