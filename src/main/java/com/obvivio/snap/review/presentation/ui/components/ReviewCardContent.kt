package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.food.api.FoodLogServerId
import app.food.api.ImageId
import app.review.edit.ReviewableLogs
import app.theme3.ExtendedColors
import coil.compose.AsyncImage
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.basic.R.string as StringIds
import ui.info.SnapDisclaimerUIData
import ui.sizes.FontSizes
import ui.sizes.GapSizes

/**
 * The card of one snapped image under review, and its buttons.
 *
 * A processed image shows its meal type (tap to change it), time and foods; each food can be
 * edited (quantity, measurement, an alternative food or a search for more) or deleted. While a
 * food is being edited ([editingTarget] is its log id) the button completes the edit; otherwise
 * the buttons add more food on the image or accept it ([submitButtonText]). An unprocessed image
 * shows its title and subtitle with the notify and track-manually buttons. Every action goes to
 * the caller; the card keeps no state.
 */
@Composable
fun ReviewCardContent(
    currentReview: ReviewableLogs.ReviewItem,
    nextReview: ReviewableLogs.ReviewItem?,
    editingTarget: FoodLogServerId?,
    disclaimerData: SnapDisclaimerUIData?,
    onEditFoodClick: (ImageId, FoodLogServerId) -> Unit,
    onMealTypeClick: (ReviewableLogs.ProcessedReview) -> Unit,
    onAddMoreClick: (ReviewableLogs.ReviewItem) -> Unit,
    onClickDeleteFoodIcon: (ReviewableLogs.Food) -> Unit,
    onCompleteEditingFood: () -> Unit,
    onClickDeleteReviewImage: (ReviewableLogs.ReviewItem, ReviewableLogs.ReviewItem?) -> Unit,
    onCompleteEditImage: () -> Unit,
    onClickAlternateFood: (ImageId, ReviewableLogs.Food, ReviewableLogs.AlternativeFood) -> Unit,
    onQuantityChange: (ImageId, ReviewableLogs.Food, ReviewableLogs.Quantity) -> Unit,
    onMeasurementChange: (ImageId, ReviewableLogs.Food, ReviewableLogs.MeasurementType) -> Unit,
    openSearchMore: (ReviewableLogs.ReviewItem, ReviewableLogs.Food) -> Unit,
    submitButtonText: String,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(GapSizes.size16),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size12)
        ) {
            AsyncImage(
                model = currentReview.imageUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f)
            )
            when (currentReview) {
                is ReviewableLogs.ProcessedReview -> ProcessedReviewBody(
                    review = currentReview,
                    nextReview = nextReview,
                    editingTarget = editingTarget,
                    onEditFoodClick = onEditFoodClick,
                    onMealTypeClick = onMealTypeClick,
                    onClickDeleteFoodIcon = onClickDeleteFoodIcon,
                    onClickDeleteReviewImage = onClickDeleteReviewImage,
                    onClickAlternateFood = onClickAlternateFood,
                    onQuantityChange = onQuantityChange,
                    onMeasurementChange = onMeasurementChange,
                    openSearchMore = openSearchMore
                )

                is ReviewableLogs.UnprocessedReview -> UnprocessedReviewBody(
                    review = currentReview,
                    nextReview = nextReview,
                    onClickDeleteReviewImage = onClickDeleteReviewImage
                )
            }
            disclaimerData?.let { disclaimer ->
                Text(
                    text = disclaimer.text,
                    color = disclaimer.textColor ?: ExtendedColors.extraColor05,
                    fontSize = FontSizes.fontSize12
                )
            }
        }
        Divider()
        ReviewCardButtons(
            review = currentReview,
            isEditingFood = editingTarget != null,
            onAddMoreClick = onAddMoreClick,
            onCompleteEditingFood = onCompleteEditingFood,
            onCompleteEditImage = onCompleteEditImage,
            submitButtonText = submitButtonText
        )
    }
}

@Composable
private fun ProcessedReviewBody(
    review: ReviewableLogs.ProcessedReview,
    nextReview: ReviewableLogs.ReviewItem?,
    editingTarget: FoodLogServerId?,
    onEditFoodClick: (ImageId, FoodLogServerId) -> Unit,
    onMealTypeClick: (ReviewableLogs.ProcessedReview) -> Unit,
    onClickDeleteFoodIcon: (ReviewableLogs.Food) -> Unit,
    onClickDeleteReviewImage: (ReviewableLogs.ReviewItem, ReviewableLogs.ReviewItem?) -> Unit,
    onClickAlternateFood: (ImageId, ReviewableLogs.Food, ReviewableLogs.AlternativeFood) -> Unit,
    onQuantityChange: (ImageId, ReviewableLogs.Food, ReviewableLogs.Quantity) -> Unit,
    onMeasurementChange: (ImageId, ReviewableLogs.Food, ReviewableLogs.MeasurementType) -> Unit,
    openSearchMore: (ReviewableLogs.ReviewItem, ReviewableLogs.Food) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable { onMealTypeClick(review) }
        ) {
            Text(
                text = review.mealType.displayName,
                fontWeight = FontWeight.Bold,
                fontSize = FontSizes.fontSize16,
                color = ExtendedColors.extraColor08
            )
            Text(text = review.timeText, fontSize = FontSizes.fontSize12, color = ExtendedColors.extraColor05)
        }
        TextButton(onClick = { onClickDeleteReviewImage(review, nextReview) }) {
            Text(stringResource(StringIds.delete), color = ExtendedColors.extraColor27)
        }
    }
    review.foods.forEach { food ->
        Divider()
        FoodRow(
            food = food,
            onEditClick = { onEditFoodClick(review.imageId, food.serverLogId) },
            onDeleteClick = { onClickDeleteFoodIcon(food) }
        )
        if (editingTarget == food.serverLogId) {
            FoodEditor(
                review = review,
                food = food,
                onClickAlternateFood = onClickAlternateFood,
                onQuantityChange = onQuantityChange,
                onMeasurementChange = onMeasurementChange,
                openSearchMore = openSearchMore
            )
        }
    }
}

@Composable
private fun FoodRow(
    food: ReviewableLogs.Food,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = food.foodName, fontSize = FontSizes.fontSize14, color = ExtendedColors.extraColor08)
            Text(text = food.foodInfoText, fontSize = FontSizes.fontSize12, color = ExtendedColors.extraColor05)
        }
        Text(text = food.foodCalText, fontSize = FontSizes.fontSize14, color = ExtendedColors.extraColor03)
        TextButton(onClick = onEditClick) {
            Text(stringResource(StringIds.edit))
        }
        TextButton(onClick = onDeleteClick) {
            Text(stringResource(StringIds.delete), color = ExtendedColors.extraColor27)
        }
    }
}

/**
 * The editor of one food: its quantity choices, its measurements, its alternative foods and a
 * search for more foods. The tracked quantity and measurement are marked.
 */
@Composable
private fun FoodEditor(
    review: ReviewableLogs.ProcessedReview,
    food: ReviewableLogs.Food,
    onClickAlternateFood: (ImageId, ReviewableLogs.Food, ReviewableLogs.AlternativeFood) -> Unit,
    onQuantityChange: (ImageId, ReviewableLogs.Food, ReviewableLogs.Quantity) -> Unit,
    onMeasurementChange: (ImageId, ReviewableLogs.Food, ReviewableLogs.MeasurementType) -> Unit,
    openSearchMore: (ReviewableLogs.ReviewItem, ReviewableLogs.Food) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(GapSizes.size8)) {
        if (review.quantities.isNotEmpty()) {
            ChipRow(title = stringResource(StringIds.review_card_quantity)) {
                review.quantities.forEach { quantity ->
                    Chip(
                        text = quantity.displayName,
                        selected = quantity == food.trackedQuantity,
                        onClick = { onQuantityChange(review.imageId, food, quantity) }
                    )
                }
            }
        }
        if (food.measurements.isNotEmpty()) {
            ChipRow(title = stringResource(StringIds.review_card_measurement)) {
                food.measurements.forEach { measurement ->
                    Chip(
                        text = measurement.name,
                        selected = measurement.id == food.trackedMeasurement.id,
                        onClick = { onMeasurementChange(review.imageId, food, measurement) }
                    )
                }
            }
        }
        ChipRow(title = stringResource(StringIds.review_card_alternatives)) {
            food.alternatives.orEmpty().forEach { alternative ->
                Chip(
                    text = alternative.foodName,
                    selected = alternative.selected,
                    onClick = { onClickAlternateFood(review.imageId, food, alternative) }
                )
            }
            Chip(
                text = stringResource(StringIds.review_card_search_more),
                selected = false,
                onClick = { openSearchMore(review, food) }
            )
        }
    }
}

@Composable
private fun ChipRow(title: String, chips: @Composable () -> Unit) {
    Column {
        Text(text = title, fontSize = FontSizes.fontSize12, color = ExtendedColors.extraColor05)
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(GapSizes.size8)
        ) {
            chips()
        }
    }
}

@Composable
private fun Chip(text: String, selected: Boolean, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick) {
        Text(
            text = text,
            fontSize = FontSizes.fontSize12,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            color = if (selected) MaterialTheme.colors.primary else ExtendedColors.extraColor03
        )
    }
}

@Composable
private fun UnprocessedReviewBody(
    review: ReviewableLogs.UnprocessedReview,
    nextReview: ReviewableLogs.ReviewItem?,
    onClickDeleteReviewImage: (ReviewableLogs.ReviewItem, ReviewableLogs.ReviewItem?) -> Unit,
) {
    review.headerTitle?.let {
        Text(text = it, fontSize = FontSizes.fontSize14, color = ExtendedColors.extraColor03)
    }
    review.headerSubtitle?.let {
        Text(text = it, fontSize = FontSizes.fontSize12, color = ExtendedColors.extraColor05)
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = review.title,
                fontWeight = FontWeight.Bold,
                fontSize = FontSizes.fontSize16,
                color = ExtendedColors.extraColor08
            )
            review.subtitle?.let {
                Text(text = it, fontSize = FontSizes.fontSize14, color = ExtendedColors.extraColor05)
            }
        }
        TextButton(onClick = { onClickDeleteReviewImage(review, nextReview) }) {
            Text(stringResource(StringIds.delete), color = ExtendedColors.extraColor27)
        }
    }
}

/**
 * A processed image: while a food is edited, one button completes the edit; otherwise add more
 * and the submit button. An unprocessed image: the notify button marks it done (as the submit
 * does) and the track-manually button opens the image to add its foods.
 */
@Composable
private fun ReviewCardButtons(
    review: ReviewableLogs.ReviewItem,
    isEditingFood: Boolean,
    onAddMoreClick: (ReviewableLogs.ReviewItem) -> Unit,
    onCompleteEditingFood: () -> Unit,
    onCompleteEditImage: () -> Unit,
    submitButtonText: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(GapSizes.size16),
        horizontalArrangement = Arrangement.spacedBy(GapSizes.size8)
    ) {
        when (review) {
            is ReviewableLogs.ProcessedReview -> {
                if (isEditingFood) {
                    HmeButton(onClick = onCompleteEditingFood, modifier = Modifier.weight(1f)) {
                        Text(stringResource(StringIds.done))
                    }
                } else {
                    OutlinedButton(onClick = { onAddMoreClick(review) }, modifier = Modifier.weight(1f)) {
                        Text(stringResource(StringIds.review_card_add_more))
                    }
                    HmeButton(onClick = onCompleteEditImage, modifier = Modifier.weight(1f)) {
                        Text(submitButtonText)
                    }
                }
            }

            is ReviewableLogs.UnprocessedReview -> {
                review.trackManuallyCtaText?.let { text ->
                    OutlinedButton(onClick = { onAddMoreClick(review) }, modifier = Modifier.weight(1f)) {
                        Text(text)
                    }
                }
                review.notifyCtaText?.let { text ->
                    HmeButton(onClick = onCompleteEditImage, modifier = Modifier.weight(1f)) {
                        Text(text)
                    }
                }
            }
        }
    }
}
