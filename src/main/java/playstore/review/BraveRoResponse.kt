package playstore.review

import com.google.gson.annotations.SerializedName as c

/**
 * headerText and reviews are declared non-null; the other fields may be null.
 */
data class BraveRoResponse constructor(
    @c("deeplink")
    val deeplink: String?,

    @c("header_text")
    val headerText: String,

    @c("reviews")
    val reviews: List<Review>,

    @c("sub_text")
    val subText: String?,

    @c("extra_text")
    val extraText: String?,

    @c("primary_cta_text")
    val primaryCtaText: String?
)
