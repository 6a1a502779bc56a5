package app.config.model

import com.google.gson.annotations.SerializedName

/**
 * The report's title card (ReturningUserData.titleCardContent, JSON "title_card_content"): an
 * image with a title and a description. Every field is nullable and defaults to null.
 */
class DoseTime {
    @SerializedName("image_url")
    val imageUrl: String? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("description")
    val description: String? = null
}
