package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * All fields are optional, so a card may arrive without a link or text.
 */
data class InfoCard(
    @c("icon_url") val iconUrl: String? = null,
    @c("title") val title: String? = null,
    @c("sub_title") val subTitle: String? = null,
    @c("webview_link") val webviewLink: String? = null,
)
