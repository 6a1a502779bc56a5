/*
 * Describes an info card with an icon URL, a title, a subtitle and a link meant for a web view,
 * all of them nullable.
 */
package com.obvivio.basic.cgm.data.model

import com.google.gson.annotations.SerializedName

data class InfoCard(
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("sub_title")
    val subTitle: String? = null,
    @SerializedName("webview_link")
    val webviewLink: String? = null
)
