/*
 * Lays out one review entry as a column: a body area that shows either a processed or an
 * unprocessed review card, then a footer of buttons picked by the same type check. Every action
 * goes back to the caller through the callbacks passed in. Some callbacks are wrapped in lambdas
 * that bind the current review, so the child components never need it. The same foodLogServerId is
 * passed to the body as the expanded food and to the footer as its processed flag.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.food.api.FoodLogServerId
import app.food.api.ImageId
import ui.info.SnapDisclaimerUIData
import app.review.edit.ReviewableLogs
import ui.sizes.GapSizes

/**
 * Holds no state of its own; the caller owns selection and expansion and must recompose this card
 * when they change.
 */
@Composable
fun ReviewCard(
    review: ReviewableLogs.ReviewItem,
    selectedReview: ReviewableLogs.ReviewItem?,
    foodLogServerId: FoodLogServerId?,
    disclaimer: SnapDisclaimerUIData?,
    onEditClick: (ImageId, FoodLogServerId) -> Unit,
    onMealTypeClick: (ReviewableLogs.ProcessedReview) -> Unit,
    onAddMoreOnImageClick: (ReviewableLogs.ReviewItem) -> Unit,
    onDeleteFoodClick: (ReviewableLogs.Food) -> Unit,
    onFoodEditCompleteClick: () -> Unit,
    onDeleteImageClick: (ReviewableLogs.ReviewItem, ReviewableLogs.ReviewItem?) -> Unit,
    onReviewCompleteClick: () -> Unit,
    onAlternativeFoodClick: (ImageId, ReviewableLogs.Food, ReviewableLogs.AlternativeFood) -> Unit,
    onQuantityChange: (ImageId, ReviewableLogs.Food, ReviewableLogs.Quantity) -> Unit,
    onMeasurementChange: (ImageId, ReviewableLogs.Food, ReviewableLogs.MeasurementType) -> Unit,
    onSearchMoreClick: (ReviewableLogs.ReviewItem, ReviewableLogs.Food) -> Unit,
    ctaText: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this Box the height left over once the footer is measured, so the
        // footer sits at the bottom and the card fills the rest.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Shared padding modifier for content
            val cardModifier = Modifier
                .padding(GapSizes.instance.size16)
                .fillMaxWidth()

            // The body handles ProcessedReview and UnprocessedReview. The footer below repeats the
            // same split, so the body and footer always show the same variant.
            when (review) {
                is ReviewableLogs.ProcessedReview -> {
                    // The food whose id equals foodLogServerId is the expanded one.
                    // onSearchMoreClick is wrapped so that a search on a food calls
                    // onSearchMoreClick(review, food) with this card's review.
                    ProcessedReviewCard(
                        review = review,
                        image = selectedReview,
                        expandedFoodId = foodLogServerId,
                        onEditClick = onEditClick,
                        onMealTypeClick = { onMealTypeClick(review) },
                        onDeleteFoodClick = onDeleteFoodClick,
                        onDeleteImageClick = onDeleteImageClick,
                        onAlternativeFoodClick = onAlternativeFoodClick,
                        onSearchMoreClick = { onSearchMoreClick(review, it) },
                        onQuantityChange = onQuantityChange,
                        onMeasurementChange = onMeasurementChange,
                        modifier = cardModifier
                    )
                }

                is ReviewableLogs.UnprocessedReview -> {
                    // Unprocessed reviews get only a delete-image action and no food editing
                    // callbacks.
                    UnprocessedReviewCard(
                        review = review,
                        item = selectedReview,
                        onDeleteImageClick = onDeleteImageClick,
                        modifier = cardModifier
                    )
                }
            }
        }

        // Footer Buttons
        when (review) {
            is ReviewableLogs.ProcessedReview -> {
                // isProcessed checks whether a foodLogServerId is set, not the review type. A
                // processed review with no expanded food therefore passes false.
                ProcessedReviewFooterButtons(
                    addMoreClick = { onAddMoreOnImageClick(review) },
                    onFoodEditCompleteClick = onFoodEditCompleteClick,
                    onNextClick = onReviewCompleteClick,
                    isProcessed = foodLogServerId != null,
                    ctaText = ctaText,
                    disclaimer = disclaimer
                )
            }

            is ReviewableLogs.UnprocessedReview -> UnprocessedReviewFooterButtons(
                onNotifyClick = onReviewCompleteClick,
                onTrackMoreClick = { onAddMoreOnImageClick(review) },
                text = review.notifyCtaText,
                trackMoreText = review.trackManuallyCtaText
            )
        }
    }
}
