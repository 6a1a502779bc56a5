package com.obvivio.snap.home.dec_2024_revamp

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppDivider
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import snap.home.dec2024revamp.FoodEntry
import snap.home.dec2024revamp.SheetFoodReviewSpacers
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

/**
 * The review sheet's result for one snapped meal: its name, meal type (tap to change), calories
 * and macros, the meal quantity stepper, the meal score banner, each recognised food with its
 * edit, delete and swap actions, the suggested foods and the add-more and quick-fix entries.
 * The list scrolls inside the bottom sheet through [connection].
 */
@Composable
internal fun SheetFoodReviewScreen(
    modifier: Modifier,
    uiData: SnapMealUiModel,
    connection: NestedScrollConnection,
    onEditOrDeleteClick: (Boolean, FoodEntry) -> Unit,
    onQuantityChange: (Boolean) -> Unit,
    onMealChangeClick: () -> Unit,
    onQuickAIFixClick: () -> Unit,
    onMealScoreClick: () -> Unit,
    onAddMoreClick: () -> Unit,
    mealQuantity: String,
    onSwapFoodClick: (SnapMealUiModel.FoodItem2) -> Unit,
    onSuggestionClick: (SnapMealUiModel.SuggestedFood) -> Unit
) {
    LazyColumn(modifier = modifier.nestedScroll(connection)) {
        item(content = SheetFoodReviewSpacers.firstSpacerLambda)
        item {
            MealHeader(uiData, mealQuantity, onMealChangeClick, onQuantityChange)
        }
        uiData.mealScore?.let { score ->
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = GapSizes.size24, vertical = GapSizes.size8)
                        .background(BrewColorPalette.palette50, BrewTheme.shapes.medium)
                        .clickable { onMealScoreClick() }
                        .padding(GapSizes.size16),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    text(
                        text = score.message,
                        modifier = Modifier.weight(1f),
                        color = BrewTheme.colors.primary,
                        fontWeight = BrewTheme.fontWeight.semiBold,
                        style = BrewTheme.typography.bodyMedium
                    )
                    AppIcon(
                        painter = painterResource(id = R.drawable.trailingArrow),
                        contentDescription = null,
                        tint = BrewTheme.colors.primary
                    )
                }
            }
        }
        item(content = SheetFoodReviewSpacers.secondSpacerLambda)
        items(uiData.foodItems) { foodItem ->
            FoodItemRow(foodItem, onEditOrDeleteClick, onSwapFoodClick)
            AppDivider(modifier = Modifier.padding(horizontal = GapSizes.size24))
        }
        val suggestions = uiData.suggestedFoods
        if (!suggestions.isNullOrEmpty()) {
            item {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = GapSizes.size24, vertical = GapSizes.size16),
                    verticalArrangement = Arrangement.spacedBy(GapSizes.size8)
                ) {
                    text(
                        text = stringResource(R.string.snapSheetSuggestions),
                        color = BrewTheme.colors.textSecondary,
                        style = BrewTheme.typography.bodySmall
                    )
                    suggestions.forEach { suggestedFood ->
                        SuggestionChip(
                            text = suggestedFood.foodName,
                            onClick = { onSuggestionClick(suggestedFood) }
                        )
                    }
                }
            }
        }
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onAddMoreClick() }
                    .padding(horizontal = GapSizes.size24, vertical = GapSizes.size16),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppIcon(
                    painter = painterResource(id = R.drawable.addIcon),
                    contentDescription = null,
                    tint = BrewTheme.colors.primary
                )
                Spacer(modifier = Modifier.width(GapSizes.size8))
                text(
                    text = stringResource(R.string.snapSheetAddMore),
                    color = BrewTheme.colors.primary,
                    fontWeight = BrewTheme.fontWeight.semiBold,
                    style = BrewTheme.typography.bodyMedium
                )
            }
        }
        if (uiData.isAIEditEnabled) {
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onQuickAIFixClick() }
                        .padding(horizontal = GapSizes.size24, vertical = GapSizes.size8),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AppIcon(
                        painter = painterResource(id = R.drawable.quickFixIcon),
                        contentDescription = null,
                        tint = BrewTheme.colors.primary
                    )
                    Spacer(modifier = Modifier.width(GapSizes.size8))
                    text(
                        text = uiData.aiFixTips,
                        color = BrewTheme.colors.textSecondary,
                        style = BrewTheme.typography.bodySmall
                    )
                }
            }
        }
        item(content = SheetFoodReviewSpacers.thirdSpacerLambda)
    }
}

@Composable
private fun MealHeader(
    uiData: SnapMealUiModel,
    mealQuantity: String,
    onMealChangeClick: () -> Unit,
    onQuantityChange: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = GapSizes.size24),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size8)
    ) {
        Row(
            modifier = Modifier.clickable { onMealChangeClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            text(
                text = uiData.mealTypeDisplayString,
                color = BrewTheme.colors.primary,
                fontWeight = BrewTheme.fontWeight.semiBold,
                style = BrewTheme.typography.bodySmall
            )
            Spacer(modifier = Modifier.width(GapSizes.size4))
            AppIcon(
                painter = painterResource(id = R.drawable.editIcon),
                contentDescription = stringResource(R.string.changeMeal),
                modifier = Modifier.size(LayoutSizes.size16),
                tint = BrewTheme.colors.primary
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                text(
                    text = uiData.mealName,
                    color = BrewTheme.colors.textPrimary,
                    fontWeight = BrewTheme.fontWeight.semiBold,
                    style = BrewTheme.typography.titleMedium
                )
                text(
                    text = stringResource(R.string.snapSheetCalories, uiData.mealCaloriesDisplayString),
                    color = BrewTheme.colors.textSecondary,
                    style = BrewTheme.typography.bodyMedium
                )
            }
            QuantityStepper(mealQuantity, onQuantityChange)
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            MacroValue(stringResource(R.string.protein), uiData.proteinDisplay)
            MacroValue(stringResource(R.string.carbs), uiData.carbsDisplay)
            MacroValue(stringResource(R.string.fats), uiData.fatsDisplay)
            MacroValue(stringResource(R.string.fibre), uiData.fibreDisplay)
        }
    }
}

/**
 * Minus and plus around the meal quantity; the view model decides the step and the lower limit.
 */
@Composable
private fun QuantityStepper(mealQuantity: String, onQuantityChange: (Boolean) -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        text(
            text = stringResource(R.string.snapSheetQuantity),
            color = BrewTheme.colors.textSecondary,
            style = BrewTheme.typography.labelSmall
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            StepButton("−") { onQuantityChange(false) }
            text(
                text = mealQuantity,
                modifier = Modifier.padding(horizontal = GapSizes.size8),
                color = BrewTheme.colors.textPrimary,
                fontWeight = BrewTheme.fontWeight.semiBold,
                style = BrewTheme.typography.bodyMedium
            )
            StepButton("+") { onQuantityChange(true) }
        }
    }
}

@Composable
private fun StepButton(label: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(32.dp)
            .clip(CircleShape)
            .background(BrewColorPalette.palette50, CircleShape)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        text(
            text = label,
            color = BrewTheme.colors.primary,
            fontWeight = BrewTheme.fontWeight.semiBold,
            textAlign = TextAlign.Center,
            style = BrewTheme.typography.bodyLarge
        )
    }
}

@Composable
private fun MacroValue(label: String, value: String) {
    Column(horizontalAlignment = Alignment.Start) {
        text(text = label, color = BrewTheme.colors.textSecondary, style = BrewTheme.typography.labelSmall)
        text(
            text = value,
            color = BrewTheme.colors.textPrimary,
            fontWeight = BrewTheme.fontWeight.semiBold,
            style = BrewTheme.typography.bodyMedium
        )
    }
}

/**
 * One recognised food: name, portion and calories, with edit and delete; a food that has an
 * alternative also offers the swap (or, once swapped, the way back).
 */
@Composable
private fun FoodItemRow(
    foodItem: SnapMealUiModel.FoodItem2,
    onEditOrDeleteClick: (Boolean, FoodEntry) -> Unit,
    onSwapFoodClick: (SnapMealUiModel.FoodItem2) -> Unit
) {
    val entry = FoodEntry(
        foodItem.foodId,
        foodItem.foodNameId,
        foodItem.foodName,
        foodItem.measureId,
        foodItem.quantity,
        foodItem.mealType
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = GapSizes.size24, vertical = GapSizes.size16),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size4)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable { onEditOrDeleteClick(false, entry) }
            ) {
                text(
                    text = foodItem.foodName,
                    color = BrewTheme.colors.textPrimary,
                    fontWeight = BrewTheme.fontWeight.medium,
                    style = BrewTheme.typography.bodyMedium
                )
                val details = listOfNotNull(foodItem.quantityDisplayString, foodItem.caloriesDisplayString)
                text(
                    text = details.joinToString(" · "),
                    color = BrewTheme.colors.textSecondary,
                    style = BrewTheme.typography.bodySmall
                )
            }
            AppIcon(
                painter = painterResource(id = R.drawable.editIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(LayoutSizes.size32)
                    .clip(CircleShape)
                    .clickable { onEditOrDeleteClick(false, entry) }
                    .padding(GapSizes.size6),
                tint = BrewTheme.colors.textSecondary
            )
            AppIcon(
                painter = painterResource(id = R.drawable.deleteIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(LayoutSizes.size32)
                    .clip(CircleShape)
                    .clickable { onEditOrDeleteClick(true, entry) }
                    .padding(GapSizes.size6),
                tint = BrewTheme.colors.textSecondary
            )
        }
        foodItem.swapFood?.let { swapFood ->
            val label = if (swapFood.isSwapped) {
                stringResource(R.string.snapSheetSwapBack, swapFood.foodName)
            } else {
                stringResource(R.string.snapSheetSwapTo, swapFood.foodName)
            }
            SuggestionChip(text = label, onClick = { onSwapFoodClick(foodItem) })
        }
    }
}

/**
 * A small rounded chip with an add icon: adds a suggested food, or swaps a food for its
 * alternative.
 */
@Composable
private fun SuggestionChip(text: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .clip(BrewTheme.shapes.medium)
            .background(BrewColorPalette.palette50, BrewTheme.shapes.medium)
            .clickable { onClick() }
            .padding(horizontal = GapSizes.size8, vertical = GapSizes.size4),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppIcon(
            painter = painterResource(id = R.drawable.addIcon),
            contentDescription = null,
            modifier = Modifier.size(LayoutSizes.size16),
            tint = BrewTheme.colors.primary
        )
        Spacer(modifier = Modifier.width(GapSizes.size4))
        text(
            text = text,
            color = BrewTheme.colors.primary,
            fontWeight = BrewTheme.fontWeight.medium,
            style = BrewTheme.typography.bodySmall
        )
    }
}

/**
 * The banner shown over the photo for a moment after a snap is tracked.
 */
@Composable
internal fun TrackedSnapUI() {
    Row(
        modifier = Modifier
            .clip(BrewTheme.shapes.medium)
            .background(BrewColorPalette.palette31.copy(alpha = 0.6f), BrewTheme.shapes.medium)
            .padding(horizontal = GapSizes.size16, vertical = GapSizes.size8),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppIcon(
            painter = painterResource(id = R.drawable.checkIcon),
            contentDescription = null,
            tint = BrewTheme.colors.surface
        )
        Spacer(modifier = Modifier.width(GapSizes.size8))
        text(
            text = stringResource(R.string.snapTrackedTitle),
            color = BrewTheme.colors.surface,
            fontWeight = BrewTheme.fontWeight.semiBold,
            style = BrewTheme.typography.titleMedium
        )
    }
}
