/*
 * Gson-mapped card with an optional header, a title, a background image, a card image, a text
 * colour, and an optional call to action and description.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

class CardConfig {
    @SerializedName("header")
    var header: String? = null

    /**
     * title and the three fields after it are lateinit, so if the JSON lacks their keys, reading
     * them throws UninitializedPropertyAccessException.
     */
    @SerializedName("title")
    lateinit var title: String

    @SerializedName("card_bg_url")
    lateinit var cardBgUrl: String

    @SerializedName("card_image_url")
    lateinit var cardImageUrl: String

    @SerializedName("text_color")
    lateinit var textColor: String

    @SerializedName("cta_text")
    var ctaText: String? = null

    @SerializedName("cta_url")
    var ctaUrl: String? = null

    @SerializedName("description")
    var description: String? = null
}
