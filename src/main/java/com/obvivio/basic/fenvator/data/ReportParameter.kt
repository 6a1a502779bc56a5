/*
 * Holds one report row: a title and a subtitle, each paired with a color string, plus an icon_url
 * read into imageUrl.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName

/**
 * The color values stay raw strings, since nothing here parses them.
 */
data class ReportParameter(
    @SerializedName("icon_url")
    val imageUrl: String? = null,

    @SerializedName("subtitle")
    val subtitle: String? = null,

    @SerializedName("subtitle_color")
    val subtitleColor: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("title_color")
    val titleColor: String? = null
)
