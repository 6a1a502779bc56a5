/*
 * Describes one report row read by Gson: an icon URL, and a title and subtitle, each with its own
 * colour string.
 */
package app.dashboard.model2

import com.google.gson.annotations.SerializedName

/**
 * The "icon_url" key fills imageUrl, not a property named after the key.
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
