/*
 * Gson model of one feature entry with an icon URL, title and content, all optional.
 */
package app.velnorex.model

import com.google.gson.annotations.SerializedName

data class Features(
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null
)
