/*
 * Gson model for a response with a title, sub-text, call-to-action texts and link, a stats list
 * and a show_cross_in number; only title is declared non-null.
 */
package renewal

import com.google.gson.annotations.SerializedName

data class CyviRiaResponse(
    @SerializedName("cta_sub_text")
    val ctaSubText: String?,
    @SerializedName("cta_text")
    val ctaText: String?,
    @SerializedName("cta_url")
    val ctaUrl: String?,
    @SerializedName("show_cross_in")
    val showCrossIn: Int?,
    @SerializedName("stats")
    val stats: List<Stat>?,
    @SerializedName("sub_text")
    val subText: String?,
    @SerializedName("title")
    val title: String,
    @SerializedName("cta_header")
    val ctaHeader: String?
)
