package com.obvivio.userrating.play_store_rating

import androidx.annotation.VisibleForTesting
import io.reactivex.Single as b0_2
import model.PlayStoreRatingResponse
import presentation.RatingItemUiModel
import presentation.RatingPopupContent
import ratingdata.RatingRepository

class BraveRoUseCase(
    private val repository: RatingRepository
) {
    operator fun invoke(isNudging: Boolean, userCategoryIds: List<Int>?): b0_2<RatingPopupContent> {
        // The repository stream is emitted only after mapping, so a repository error passes
        // through unchanged and never reaches convertToUiModel.
        return repository.getRatingPopupData(isNudging, userCategoryIds).map(::convertToUiModel)
    }

    @VisibleForTesting
    fun convertToUiModel(data: PlayStoreRatingResponse): RatingPopupContent {
        // Missing averageRating becomes 0.0 and missing ratingCount becomes 0, so the UI never
        // receives null numbers; an empty item list gives an empty cards list.
        val items = data.items.map { item ->
            RatingItemUiModel(
                id = item.id,
                averageRating = item.averageRating ?: 0.0,
                category = item.category,
                categoryImage = item.categoryImage,
                categoryName = item.categoryName,
                covers = item.covers,
                packageName = item.packageName,
                ratingCount = item.ratingCount ?: 0
            )
        }
        return RatingPopupContent(
            headline = data.headline,
            subtitle = data.subtitle,
            cards = items,
            footer = data.footer,
            buttonLabel = data.buttonLabel,
            link = data.link
        )
    }
}
