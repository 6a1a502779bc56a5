/*
 * Gson model of the edit-preference entry: a deeplink, an icon URL and a title, none nullable.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName

data class EditPreferenceUiInfo(
    @SerializedName("deeplink")
    val deeplink: String,
    @SerializedName("icon_url")
    val iconUrl: String,
    @SerializedName("title")
    val title: String
)
