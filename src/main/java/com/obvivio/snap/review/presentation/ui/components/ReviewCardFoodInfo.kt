/*
 * Renders the food section of a review card, switching between a one-line summary and a full
 * editor for a single logged food. AnimatedFoodInfo is the entry point: it compares the food's
 * server log id with the selected id to pick one of three ShownState values, and a shared
 * transition shows the collapsed row, the expanded editor, or neither. The expanded editor lists
 * alternatives as chips, adds a search chip and hands quantity editing to ReviewCardEditQuantity.
 * Every user action leaves through the caller's callbacks; the only state kept here is the
 * remembered ShownState.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.review.edit.ReviewableLogs
import app.food.api.FoodId
import app.food.api.FoodLogServerId
import app.food.api.FoodNameId
import com.obvivio.basic.R
import app.compose.components.DashedDivider
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import androidx.compose.material.RadioButtonDefaults
import com.obvivio.snap.review.presentation.ui.custom_view.SnapSmallRadioButton as showRadioButton
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes
import ui.sizes.SpacingSizes
import colors.FieldColors
import app.theme.tokens.FieldSizes
import com.obvivio.base_compose.VerticalSpacer

/**
 * Builds a fixed Food with three alternatives (Beans, Carrot, Potato), of which only Carrot has
 * its final flag set to true, so the value holds both selected and unselected chips, plus three
 * measurement types.
 */
private fun sampleFood() = ReviewableLogs.Food(
    FoodId(2),
    FoodNameId(125678),
    FoodLogServerId(1),
    "Butter Chicken Curry",
    "1 bowl \u2022 200 cal",
    "200 cal",
    0L,
    200.0,
    40.0,
    20.0,
    5.0,
    19.0,
    ReviewableLogs.Quantity(1.0, "1"),
    ReviewableLogs.MeasurementType("bowl", 1, 0.0),
    listOf(
        ReviewableLogs.AlternativeFood(FoodId(10233), FoodNameId(125678), "Beans", ReviewableLogs.MeasurementType("Nos", 0, 0.0), ReviewableLogs.Quantity(1.0, "1"), listOf(
            ReviewableLogs.MeasurementType("Bowl", 1, 0.0),
            ReviewableLogs.MeasurementType("Plate", 2, 0.0),
            ReviewableLogs.MeasurementType("Bottle", 3, 0.0)
        ), false),
        ReviewableLogs.AlternativeFood(FoodId(102333), FoodNameId(125678), "Carrot", ReviewableLogs.MeasurementType("Nos", 0, 0.0), ReviewableLogs.Quantity(1.0, "1"), listOf(
            ReviewableLogs.MeasurementType("Bowl", 1, 0.0),
            ReviewableLogs.MeasurementType("Plate", 2, 0.0),
            ReviewableLogs.MeasurementType("Bottle", 3, 0.0)
        ), true),
        ReviewableLogs.AlternativeFood(FoodId(1023323), FoodNameId(125678), "Potato", ReviewableLogs.MeasurementType("Nos", 0, 0.0), ReviewableLogs.Quantity(1.0, "1"), listOf(
            ReviewableLogs.MeasurementType("Bowl", 1, 0.0),
            ReviewableLogs.MeasurementType("Plate", 2, 0.0),
            ReviewableLogs.MeasurementType("Bottle", 3, 0.0)
        ), false),
    ),
    listOf(
        ReviewableLogs.MeasurementType("Bowl", 1, 0.0),
        ReviewableLogs.MeasurementType("Plate", 2, 0.0),
        ReviewableLogs.MeasurementType("Bottle", 3, 0.0)
    ),
)

/**
 * Draws one alternative food as a rounded, bordered, clickable pill with a radio mark and the food
 * name; the selected flag changes the border, the radio and the text color together.
 */
@Composable
private fun AlternativeFoodChip(
    name: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Selected chips take the accent border; unselected chips use the neutral field chip border.
    val borderColor = if (selected) {
        ExtendedColors.extraColor18
    } else {
        FieldColors.chipBorder
    }

    // Despite its name this holds a color, and it is applied to the label only when the chip is
    // selected.
    val selectedTextStyle = ExtendedColors.extraColor18

    // Clip comes before border and clickable so the press ripple stays inside the rounded shape,
    // and the horizontal padding comes after clickable so the padded area also responds to taps.
    Row(
        modifier = modifier
            .height(FieldSizes.chipHeight)
            .clip(RoundedCornerShape(SpacingSizes.size8))
            .border(
                border = BorderStroke(1.dp, borderColor),
                shape = RoundedCornerShape(SpacingSizes.size8)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = GapSizes.size16)
            .wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Passes no click handler to the radio mark, so the Row's clickable is the only handler
        // given here and the mark just reflects the selected flag.
        showRadioButton(
            selected = selected,
            onClick = null,
            modifier = Modifier.size(LayoutSizes.radioButtonSize).padding(end = GapSizes.size8),
            colors = RadioButtonDefaults.colors(ExtendedColors.extraColor18, ExtendedColors.extraColor08),
        )
        // Adds to the radio's own end padding, so the space between the mark and the name is the
        // sum of both.
        Spacer(Modifier.size(GapSizes.chipIconGap))
        Text(
            text = name,
            color = if (selected) selectedTextStyle else MaterialTheme.colors.primary,
            fontSize = FontSizes.fontSize12
        )
    }
}

/**
 * Shows the food name over its info text with an edit button at the end, and a delete button only
 * when expanded is true.
 */
@Composable
private fun CollapsedFoodInfo(
    foodName: String,
    foodInfoText: String,
    expanded: Boolean,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Used only for the name text; the info line uses its own secondary color.
    val textColor = MaterialTheme.colors.primary
    Row(
        modifier = modifier
            .heightIn(ImageSizes.size64)
            .padding(vertical = GapSizes.size8)
            .padding(start = GapSizes.size16, end = GapSizes.size4),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight makes the text column take all width left over, which keeps the icon buttons
        // pinned to the end of the row.
        Column(
            modifier = Modifier
                .weight(1f).wrapContentHeight(),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size4),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = foodName,
                color = textColor,
                fontSize = FontSizes.fontSize16,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = foodInfoText,
                color = ExtendedColors.extraColor05,
                fontSize = FontSizes.fontSize14,
                fontFamily = AppFonts.bodyFontFamily()
            )
        }
            // The edit button is shown in every case, whether or not expanded is set.
            IconButton(onClick = onEditClick) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.editIcon),
                    contentDescription = stringResource(R.string.iconContentDescription),
                    modifier = Modifier.size(LayoutSizes.size20),
                    tint = MaterialTheme.colors.primary
                )
            }
            // This flag comes from the caller and is independent of the ShownState, so the
            // collapsed row can still show delete while it is visible.
            if (expanded) {
                IconButton(onClick = onDeleteClick) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.deleteIcon),
                        contentDescription = stringResource(R.string.iconContentDescription),
                        modifier = Modifier.size(LayoutSizes.size20),
                        tint = MaterialTheme.colors.primary
                    )
                }
            }
    }
}

/**
 * Chooses whether this food shows collapsed, expanded or not at all from the current selection,
 * and animates between those states.
 */
@Composable
internal fun AnimatedFoodInfo(
    food: ReviewableLogs.Food,
    quantities: List<ReviewableLogs.Quantity>,
    expanded: Boolean,
    selectedServerLogId: FoodLogServerId?,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onAlternativeFoodClick: (ReviewableLogs.AlternativeFood) -> Unit,
    onSearchMoreClick: () -> Unit,
    onQuantityChange: (ReviewableLogs.Quantity) -> Unit,
    onMeasurementChange: (ReviewableLogs.MeasurementType) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Recomputed only when selectedServerLogId changes. Example: for a food with server log id 1,
    // a selection of 1 gives EXPANDED, null gives COLLAPSED, and any other id such as 5 gives
    // HIDDEN, which hides both blocks below. The equality test runs first, so a match wins over
    // the null check.
    val transitionState = remember(selectedServerLogId) {
        if (food.serverLogId == selectedServerLogId) {
            ShownState.EXPANDED
        } else if (selectedServerLogId == null) {
            ShownState.COLLAPSED
        } else {
            ShownState.HIDDEN
        }
    }
    // The label includes the server log id so transitions from several cards can be told apart.
    val transition = updateTransition(
        transitionState,
        label = "AnimatedFoodInfo size transition - ${food.serverLogId}",
    )
    // Both animated blocks sit in one column, so while one shrinks and the other expands their
    // heights change together.
    Column(
        modifier = modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // tween(500, 500) means a 500 ms fade that starts after a 500 ms delay, while
        // expandVertically and shrinkVertically use their default specs with no delay; on a switch
        // from COLLAPSED to EXPANDED the sizes change first and the fades follow.
        transition.AnimatedVisibility(
            visible = { it == ShownState.COLLAPSED },
            enter = fadeIn(animationSpec = tween(500, 500)) + expandVertically(),
            exit = fadeOut(animationSpec = tween(500, 500)) + shrinkVertically(),
            content = {
                CollapsedFoodInfo(
                    foodName = food.foodName,
                    foodInfoText = food.foodInfoText,
                    expanded = expanded,
                    onEditClick = onEditClick,
                    onDeleteClick = onDeleteClick,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        )
        // Visible only in the EXPANDED state; the alternative click is wrapped in a lambda that
        // forwards the same alternative unchanged.
        transition.AnimatedVisibility(
            visible = { it == ShownState.EXPANDED },
            enter = fadeIn(animationSpec = tween(500, 500)) + expandVertically(),
            exit = fadeOut(animationSpec = tween(500, 500)) + shrinkVertically(),
            content = {
                ExpandedFoodInfo(
                    food = food,
                    quantities = quantities,
                    onAlternativeFoodClick = { onAlternativeFoodClick(it) },
                    onSearchMoreClick = onSearchMoreClick,
                    onQuantityChange = onQuantityChange,
                    onMeasurementChange = onMeasurementChange,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        )
    }
}

/**
 * Lays out the expanded editor from top to bottom: a header row, a dashed divider, optional
 * alternatives, a quantity title and the quantity editor.
 */
@Composable
private fun ExpandedFoodInfo(
    food: ReviewableLogs.Food,
    quantities: List<ReviewableLogs.Quantity>,
    onAlternativeFoodClick: (ReviewableLogs.AlternativeFood) -> Unit,
    onSearchMoreClick: () -> Unit,
    onQuantityChange: (ReviewableLogs.Quantity) -> Unit,
    onMeasurementChange: (ReviewableLogs.MeasurementType) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The whole header row calls onSearchMoreClick, the same action as the search chip. The
        // outer padding insets the row, while the inner padding lies inside the clipped, clickable
        // area.
        Row(
            modifier = Modifier
                .heightIn(ImageSizes.size40)
                .padding(horizontal = GapSizes.size8)
                .clip(MaterialTheme.shapes.medium)
                .clickable(onClick = onSearchMoreClick)
                .padding(horizontal = GapSizes.size8, vertical = GapSizes.size8),
            horizontalArrangement = Arrangement.spacedBy(GapSizes.size8),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.instance),
                contentDescription = null,
                modifier = Modifier.size(LayoutSizes.size20)
            )

            Text(
                text = food.foodName,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.primary,
                fontSize = FontSizes.fontSize16,
                fontWeight = FontWeight.Medium
            )

            Text(
                text = stringResource(R.string.headerActionText),
                color = ExtendedColors.extraColor18,
                fontSize = FontSizes.fontSize14,
                fontWeight = FontWeight.Medium
            )
        }

        // A fixed 12.dp gap, unlike the size tokens used for the other gaps.
        VerticalSpacer(12.dp)

        // The divider uses onSurface at 60% alpha and keeps a 16 dp bottom inset before the next
        // section.
        DashedDivider(
            modifier = Modifier.padding(
                start = GapSizes.size16,
                end = GapSizes.size16,
                bottom = GapSizes.size16
            ),
            color = MaterialTheme.colors.onSurface.copy(0.6f),
        )

        // A null or empty list skips the title and the whole FlowRow, including the search chip,
        // so search is then reachable only from the header row.
        food.alternatives?.takeIf { it.isNotEmpty() }?.let { alternatives ->
            Text(
                text = stringResource(R.string.alternativesTitle),
                modifier = Modifier.heightIn(ImageSizes.size40).padding(horizontal = GapSizes.size16, vertical = GapSizes.size8).wrapContentHeight(),
                color = ExtendedColors.extraColor03,
                fontSize = FontSizes.fontSize14,
                fontWeight = FontWeight.Medium
            )

            // FlowRow wraps chips onto new lines when they overflow the width, with 8 dp gaps in
            // both directions and a minimum height of 64.
            FlowRow(
                modifier = Modifier.heightIn(ImageSizes.size64).padding(horizontal = GapSizes.size16, vertical = GapSizes.size8),
                horizontalArrangement = Arrangement.spacedBy(GapSizes.size8),
                verticalArrangement = Arrangement.spacedBy(GapSizes.size8),
            ) {
                // Chips follow list order, and each click passes that chip's AlternativeFood to
                // the caller.
                alternatives.forEach { alt ->
                    AlternativeFoodChip(
                        name = alt.foodName,
                        selected = alt.selected,
                        onClick = { onAlternativeFoodClick(alt) }
                    )
                }

                // The search chip is always placed after the last alternative.
                SearchMoreChip(onClick = onSearchMoreClick)
            }
        }

        Row(
            modifier = Modifier.padding(horizontal = GapSizes.size16, vertical = GapSizes.size8).wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(R.string.quantityTitle),
                modifier = Modifier.weight(1f),
                color = ExtendedColors.extraColor03,
                fontSize = FontSizes.fontSize14,
                fontWeight = FontWeight.Medium
            )
        }

        VerticalSpacer(GapSizes.size16)

        // The tracked quantity and measurement act as the editor's defaults, the quantities list
        // comes from the caller and the measurements from the food; changes go straight to the
        // caller's callbacks.
        ReviewCardEditQuantity(
            defaultQuantity = food.trackedQuantity,
            defaultMeasurementType = food.trackedMeasurement,
            quantities = quantities,
            measurements = food.measurements,
            onQuantityChange = onQuantityChange,
            onMeasurementChange = onMeasurementChange,
            modifier = Modifier.padding(horizontal = GapSizes.size16),
        )

        // Closes the section with a bottom gap equal to the one above the editor.
        VerticalSpacer(GapSizes.size16)

    }
}

/**
 * Draws the search chip with the same height, corner radius and border width as
 * AlternativeFoodChip, but with a search icon and fixed label in place of a radio mark.
 */
@Composable
private fun SearchMoreChip(onClick: () -> Unit, modifier: Modifier = Modifier) {

    // The border and the icon tint share extraColor08, while the label keeps the primary color.
    val borderColor = ExtendedColors.extraColor08
    val primaryTextStyle = MaterialTheme.colors.primary
    val primaryContent = ExtendedColors.extraColor08

    Row(
        modifier = modifier
            .height(FieldSizes.chipHeight)
            .clip(RoundedCornerShape(SpacingSizes.size8))
            .border(
                border = BorderStroke(1.dp, borderColor),
                shape = RoundedCornerShape(SpacingSizes.size8)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = GapSizes.size8)
            .wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.searchIcon),
            contentDescription = stringResource(R.string.iconContentDescription),
            modifier = Modifier.size(LayoutSizes.size20),
            tint = primaryContent
        )
        Spacer(Modifier.size(GapSizes.size8))
        Text(
            text = stringResource(R.string.searchMoreText),
            color = primaryTextStyle,
            fontSize = FontSizes.fontSize14,
            fontWeight = FontWeight.Medium
        )
    }
}
