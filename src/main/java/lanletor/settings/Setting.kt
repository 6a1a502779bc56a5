package lanletor.settings

import com.google.gson.annotations.SerializedName as c

/**
 * One settings row; deeplink may be null while the other fields are non-null.
 */
data class Setting(
    @c("deeplink") val deeplink: String?,
    @c("icon_url") val iconUrl: String,
    @c("sub_text") val subText: String,
    @c("title") val title: String,
)
