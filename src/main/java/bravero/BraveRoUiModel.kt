/*
 * Screen content for ratings: title, reviews, extra text and an optional call-to-action link.
 */
package bravero

data class BraveRoUiModel(
    val title: String,
    val subtitle: String?,
    val reviews: List<PlayStoreReviewItem>,
    val extraText: String?,
    val ctaPrimaryText: String?,
    val ctaPrimaryUrl: String?
)
