package rating.res

/**
 * The layout of the rating flow's checkbox step: the one after a low rating (three stars or
 * fewer) or the one after a high rating.
 */
enum class RatingLayout {
    lowRating,
    highRating,
}
