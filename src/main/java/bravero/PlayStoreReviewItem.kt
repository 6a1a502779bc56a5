/*
 * One store review: author, star rating, text, categories, link and up-vote count.
 */
package bravero

data class PlayStoreReviewItem(
    val categories: List<String>?,
    val rating: Double,
    val review: String?,
    val reviewTitle: String?,
    val userImage: String?,
    val userName: String,
    val playStoreReviewUrl: String?,
    val reviewUpVoteCount: Int
)
