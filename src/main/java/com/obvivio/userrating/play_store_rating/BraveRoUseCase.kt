/*
 * Fetches the rating popup data from the repository and maps each response into the popup UI
 * model. Fields are renamed one to one: headline becomes title, items become reviews, footer
 * becomes extra text, and button label and link become the primary button.
 */
package com.obvivio.userrating.play_store_rating

import androidx.annotation.VisibleForTesting
import io.reactivex.Single
import model.PlayStoreRatingResponse
import bravero.BraveRoUiModel as RatingPopupContent
import ratingdata.RatingRepository

class BraveRoUseCase(
    private val repository: RatingRepository
) {
    operator fun invoke(isNudging: Boolean, userCategoryIds: List<Int>?): Single<RatingPopupContent> {
        // The mapping runs inside the Single, so repository errors reach the subscriber unchanged
        // and nothing is mapped for them.
        return repository.getRatingPopupData(isNudging, userCategoryIds).map(::convertToUiModel)
    }

    @VisibleForTesting
    fun convertToUiModel(data: PlayStoreRatingResponse): RatingPopupContent {
        return RatingPopupContent(
            title = data.headline,
            subtitle = data.subtitle,
            reviews = data.items,
            extraText = data.footer,
            ctaPrimaryText = data.buttonLabel,
            ctaPrimaryUrl = data.link
        )
    }
}
