package app.elrevik

import com.google.gson.annotations.SerializedName as c

/**
 * deeplink and title are non-null; icon URL and subtitle may be null.
 */
data class Option(
    @c("deeplink") var deeplink: String,
    @c("icon_url") var iconUrl: String?,
    @c("id") var id: Int,
    @c("sub_title") var subtitle: String?,
    @c("title") var title: String
)
