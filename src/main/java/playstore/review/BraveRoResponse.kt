/*
 * Gson model of a review-prompt payload. Header text and reviews are declared non-null, while
 * deeplink, sub, extra and call-to-action texts may be absent.
 */
package playstore.review

import com.google.gson.annotations.SerializedName

data class BraveRoResponse constructor(
    @SerializedName("deeplink")
    val deeplink: String?,

    @SerializedName("header_text")
    val headerText: String,

    @SerializedName("reviews")
    val reviews: List<Review>,

    @SerializedName("sub_text")
    val subText: String?,

    @SerializedName("extra_text")
    val extraText: String?,

    @SerializedName("primary_cta_text")
    val primaryCtaText: String?
)
