package ratingdata

import io.reactivex.Single
import model.PlayStoreRatingResponse

/** Source of the Play Store rating popup's content. */
interface RatingRepository {
    /**
     * The popup for a nudge (isNudging) or for the full review screen, with reviews from the
     * given user categories (null: any).
     */
    fun getRatingPopupData(isNudging: Boolean, userCategoryIds: List<Int>?): Single<PlayStoreRatingResponse>
}
