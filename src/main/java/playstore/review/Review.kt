package playstore.review

import com.google.gson.annotations.SerializedName as c

/**
 * Only userName is non-null; every other field, including rating and upvotes, may be null.
 */
data class Review constructor(
    @c("categories")
    val categories: List<String>?,

    @c("review_rating")
    val rating: Double?,

    @c("review_content")
    val review: String?,

    @c("review_title")
    val reviewTitle: String?,

    @c("user_image_url")
    val userImage: String?,

    @c("user_name")
    val userName: String,

    @c("playstore_review_url")
    val playstoreReviewUrl: String?,

    @c("review_upvotes")
    val reviewUpVotes: Int?,
)
