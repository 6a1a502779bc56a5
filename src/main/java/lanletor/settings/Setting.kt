/*
 * Gson model for one setting row. Only deeplink is declared nullable; icon URL, sub text and title
 * are not.
 */
package lanletor.settings

import com.google.gson.annotations.SerializedName

data class Setting(
    @SerializedName("deeplink") val deeplink: String?,
    @SerializedName("icon_url") val iconUrl: String,
    @SerializedName("sub_text") val subText: String,
    @SerializedName("title") val title: String,
)
