/*
 * Gson-mapped entry of the stats list: title, subtext and an optional highlight color.
 */
package app.freemium

import com.google.gson.annotations.SerializedName

data class TrackInfo(
    @SerializedName("title")
    val title: String,
    @SerializedName("subtext")
    val subtext: String,
    @SerializedName("highlight_color")
    val highlightColor: String?
)
