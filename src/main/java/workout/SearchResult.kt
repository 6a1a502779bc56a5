package workout

import com.google.gson.annotations.SerializedName

/**
 * One hit of the workout set search: the list row shows its title and image, and a tap opens its
 * url (a deeplink or a web page).
 */
data class SearchResult(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("url")
    val url: String? = null
)
