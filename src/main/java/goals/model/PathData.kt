/*
 * Gson model for a card with a status, titles, an image URL, a deeplink for tapping the card and
 * two calls to action, one for the section and one for a button. Every field is declared nullable,
 * so code reading it must handle any key absent from the JSON.
 */
package goals.model

import com.google.gson.annotations.SerializedName

data class PathData(
    @SerializedName("status")
    val status: String?,
    @SerializedName("section_title")
    val sectionTitle: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("section_cta")
    val sectionCta: SectionCta?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("button_cta")
    val buttonCta: ButtonCta?,
    @SerializedName("card_deeplink")
    val cardDeeplink: String?
) {
    data class SectionCta(
        @SerializedName("text")
        val text: String?,
        @SerializedName("deeplink")
        val deeplink: String?
    )

    /**
     * Same fields as SectionCta, but kept as its own type for the button.
     */
    data class ButtonCta(
        @SerializedName("text")
        val text: String?,
        @SerializedName("deeplink")
        val deeplink: String?
    )
}
