/*
 * Holds one button's deeplink, icon URL, text and click event name. Gson leaves any missing key
 * null.
 */
package app.dashboard.model3

import com.google.gson.annotations.SerializedName

data class FabInfo(
    @SerializedName("deeplink")
    val deeplink: String?,
    @SerializedName("icon_url")
    val iconUrl: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("click_event")
    val clickEvent: String?,
)
