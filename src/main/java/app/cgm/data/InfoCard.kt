/*
 * Describes a card with an icon, title, subtitle and web view link, each nullable and null when
 * its key is missing.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class InfoCard(
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("sub_title") val subTitle: String? = null,
    @SerializedName("webview_link") val webviewLink: String? = null,
)
