package bottomnav.model

import com.google.gson.annotations.SerializedName as c

/**
 * All fields are nullable; absent JSON keys map to null rather than failing the mapping.
 */
data class BottomNavItemDto(
    @c("icon_id") val iconId: String?,
    @c("tab_id") val tabId: String?,
    @c("title") val title: String?,
    @c("description") val description: String?,
    @c("deeplink") val deeplink: String?,
    @c("web_url") val webUrl: String?,
    @c("tab_name_to_open") val tabNameToOpen: String?,
)
