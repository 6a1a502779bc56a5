/*
 * One bottom navigation entry read from JSON; Gson fills each field from its snake_case key and
 * leaves it null when the key is absent.
 */
package bottomnav.model

import com.google.gson.annotations.SerializedName

data class BottomNavItemDto(
    @SerializedName("icon_id") val iconId: String?,
    @SerializedName("tab_id") val tabId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("deeplink") val deeplink: String?,
    @SerializedName("web_url") val webUrl: String?,
    @SerializedName("tab_name_to_open") val tabNameToOpen: String?,
)
