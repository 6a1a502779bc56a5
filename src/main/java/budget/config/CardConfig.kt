/*
 * Describes a content card read from JSON: a title, a description, an image URL and an optional
 * call-to-action text and URL. @field:SerializedName puts each JSON key on the backing field,
 * which is where Gson reads and writes. Equality and hashing cover all five values.
 */
package budget.config

import com.google.gson.annotations.SerializedName

class CardConfig(
    @field:SerializedName("cta_text")
    val ctaText: String?,

    @field:SerializedName("cta_url")
    val ctaUrl: String?,

    @field:SerializedName("description")
    val description: String,

    @field:SerializedName("image_url")
    val imageUrl: String,

    @field:SerializedName("title")
    val title: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardConfig) return false

        if (ctaText != other.ctaText) return false
        if (ctaUrl != other.ctaUrl) return false
        if (description != other.description) return false
        if (imageUrl != other.imageUrl) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeding with 0 when ctaText is null keeps hashCode from throwing, and it agrees with
        // equals, which treats two nulls as equal.
        var result = ctaText?.hashCode() ?: 0
        result = 31 * result + (ctaUrl?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "CardConfig(ctaText=$ctaText, ctaUrl=$ctaUrl, description=$description, imageUrl=$imageUrl, title=$title)"
    }
}
