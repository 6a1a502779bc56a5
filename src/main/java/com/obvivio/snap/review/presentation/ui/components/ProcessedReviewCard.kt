/*
 * Renders one processed review as a card: a header with time and meal type, the photo, then one
 * food block for each entry in `review.foods`. It holds no state of its own. Each child callback
 * is wrapped in a lambda that adds the review's `imageId` and/or the specific food before passing
 * it upward, so the caller learns which item was touched. `expandedFoodId` is passed down to every
 * food block, and it also decides whether the image's delete button is shown.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.food.api.FoodLogServerId
import app.food.api.ImageId
import app.review.edit.ReviewableLogs
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.snap.review.presentation.ui.CustomReviewCard
import com.obvivio.base_compose.VerticalSpacer
import ui.sizes.GapSizes

// Review Card Component - Processed
// =========================================================
@Composable
fun ProcessedReviewCard(
    review: ReviewableLogs.ProcessedReview,
    image: ReviewableLogs.ReviewItem?,
    expandedFoodId: FoodLogServerId?,
    onEditClick: (
        imageId: ImageId,
        foodServerId: FoodLogServerId,
    ) -> Unit,
    onMealTypeClick: () -> Unit,
    onDeleteFoodClick: (ReviewableLogs.Food) -> Unit,
    onDeleteImageClick: (
        review: ReviewableLogs.ReviewItem,
        item: ReviewableLogs.ReviewItem?,
    ) -> Unit,
    onAlternativeFoodClick: (
        imageId: ImageId,
        food: ReviewableLogs.Food,
        alternative: ReviewableLogs.AlternativeFood,
    ) -> Unit,
    onSearchMoreClick: (ReviewableLogs.Food) -> Unit,
    onQuantityChange: (
        imageId: ImageId,
        food: ReviewableLogs.Food,
        quantity: ReviewableLogs.Quantity,
    ) -> Unit,
    onMeasurementChange: (
        imageId: ImageId,
        food: ReviewableLogs.Food,
        measurement: ReviewableLogs.MeasurementType,
    ) -> Unit,
    modifier: Modifier = Modifier,
) {
    CustomReviewCard(
        modifier = modifier,
        false,
    ) {
        // The column fills the card width and scrolls vertically; `rememberScrollState` keeps the
        // scroll position across recompositions.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
        ) {
            // The meal type click is forwarded unchanged, with no review data attached.
            ReviewCardHeader(
                title = review.timeText,
                mealTypeText = review.mealType.displayName,
                onMealTypeClick = onMealTypeClick,
            )
            // Delete passes this review plus the optional `image` item, which may be null. The
            // button is hidden only when the review is `multiFood` and some food is expanded; with
            // `expandedFoodId` null it always shows. The 1.9 ratio sets height to width divided by
            // 1.9, so a 380dp wide image is 200dp tall.
            ReviewCardImage(
                imageUrl = review.imageUrl,
                onDeleteImageClick = {
                    onDeleteImageClick(
                        review,
                        image,
                    )
                },
                modifier =
                    Modifier
                        .padding(
                            horizontal = GapSizes.size16,
                        ).fillMaxWidth()
                        .aspectRatio(1.9f),
                hideDeleteButton = review.multiFood && expandedFoodId != null,
            )
            VerticalSpacer(GapSizes.size8)
            // Foods are drawn in list order, and `index` is used only in the debug log. An empty
            // list draws no food blocks, leaving just the header, the image and the spacers.
            review.foods.forEachIndexed { index, food ->
                IxtevoLogger.debug("ReviewCard", "index: $index - food: ${food.foodName}")

                // `expanded` is true once the review has two or more foods, so a single food gives
                // false. Every block receives the same `expandedFoodId`. Edit sends `imageId` and
                // `serverLogId`, while delete and search-more send only the food. Alternative,
                // quantity and measurement changes send `imageId`, the food and the chosen value.
                AnimatedFoodInfo(
                    food = food,
                    quantities = review.quantities,
                    expanded = review.foods.size > 1,
                    selectedServerLogId = expandedFoodId,
                    onEditClick = {
                        onEditClick(
                            review.imageId,
                            food.serverLogId,
                        )
                    },
                    onDeleteClick = {
                        onDeleteFoodClick(food)
                    },
                    onAlternativeFoodClick = { alternative ->
                        onAlternativeFoodClick(
                            review.imageId,
                            food,
                            alternative,
                        )
                    },
                    onSearchMoreClick = {
                        onSearchMoreClick(
                            food,
                        )
                    },
                    onQuantityChange = { quantity ->
                        onQuantityChange(
                            review.imageId,
                            food,
                            quantity,
                        )
                    },
                    onMeasurementChange = { measurement ->
                        onMeasurementChange(
                            review.imageId,
                            food,
                            measurement,
                        )
                    },
                )
            }
            // Trailing 8dp gap below the last food block, matching the gap above the first.
            VerticalSpacer(
                GapSizes.size8,
            )
        }
    }
}
