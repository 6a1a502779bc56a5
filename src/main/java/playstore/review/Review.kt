/*
 * Gson model of one review entry, mapped from snake_case JSON keys. Only the user name is declared
 * non-null, so rating, upvote count and every other field may be missing.
 */
package playstore.review

import com.google.gson.annotations.SerializedName

data class Review constructor(
    @SerializedName("categories")
    val categories: List<String>?,

    @SerializedName("review_rating")
    val rating: Double?,

    @SerializedName("review_content")
    val review: String?,

    @SerializedName("review_title")
    val reviewTitle: String?,

    @SerializedName("user_image_url")
    val userImage: String?,

    @SerializedName("user_name")
    val userName: String,

    @SerializedName("playstore_review_url")
    val playstoreReviewUrl: String?,

    @SerializedName("review_upvotes")
    val reviewUpVotes: Int?,
)
