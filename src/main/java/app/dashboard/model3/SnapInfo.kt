package app.dashboard.model3

import com.google.gson.annotations.SerializedName as c

/**
 * Defaults of null let an instance be built with any subset of fields.
 */
data class SnapInfo(
    @c("bg_image")
    val bgImage: String? = null,
    @c("deeplink")
    val deeplink: String? = null,
    @c("icon_url")
    val iconUrl: String? = null,
    @c("title")
    val title: String? = null
)
