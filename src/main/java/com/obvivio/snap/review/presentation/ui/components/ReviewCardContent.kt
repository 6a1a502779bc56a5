package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.food.api.FoodLogServerId
import app.food.api.ImageId
import app.review.edit.ReviewableLogs
import ui.info.SnapDisclaimerUIData

/**
 * The card of one snapped image under review, and its buttons, under the names the review screen
 * gives them: [ReviewCard], with [nextReview] as the review the image's deletion hands on to and
 * [editingTarget] as the food being edited.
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
) = ReviewCard(
    review = currentReview,
    selectedReview = nextReview,
    foodLogServerId = editingTarget,
    disclaimer = disclaimerData,
    onEditClick = onEditFoodClick,
    onMealTypeClick = onMealTypeClick,
    onAddMoreOnImageClick = onAddMoreClick,
    onDeleteFoodClick = onClickDeleteFoodIcon,
    onFoodEditCompleteClick = onCompleteEditingFood,
    onDeleteImageClick = onClickDeleteReviewImage,
    onReviewCompleteClick = onCompleteEditImage,
    onAlternativeFoodClick = onClickAlternateFood,
    onQuantityChange = onQuantityChange,
    onMeasurementChange = onMeasurementChange,
    onSearchMoreClick = openSearchMore,
    ctaText = submitButtonText,
    modifier = modifier,
)
