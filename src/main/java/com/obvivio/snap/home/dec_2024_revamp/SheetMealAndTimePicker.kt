/*
 * Draws a sheet body where the user picks a time and a meal side by side, then confirms with Track
 * or leaves with Back. The caller owns all state: it passes the options, the current selections
 * and the callbacks. Each picker reports a choice upward, and only the values passed back in as
 * selectedMeal and selectedTime are shown, so nothing is remembered here. Two private RowScope
 * helpers wrap a shared ListItemPicker so that each one can claim an equal share of the row's
 * width.
 */
package com.obvivio.snap.home.dec_2024_revamp

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import kotlinx.collections.immutable.ImmutableList
import com.obvivio.brew.AppColors
import com.obvivio.brew.AppText
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.common_compose.components.ListItemPicker
import ui.sizes.GapSizes

/**
 * Stateless entry point: the selection passed in is what gets displayed, and the buttons only
 * forward clicks to onBackClick and onTrackClick.
 */
@Composable
fun MealAndTimePickerMainContent(
    modifier: Modifier = Modifier,
    data: MealAndTimePickerUIModel,
    onMealSelected: (MealAndTimePickerUIModel.MealUIData) -> Unit,
    onTimeSelected: (MealAndTimePickerUIModel.TimeUIData) -> Unit,
    selectedMeal: MealAndTimePickerUIModel.MealUIData,
    selectedTime: MealAndTimePickerUIModel.TimeUIData,
    onBackClick: () -> Unit,
    onTrackClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Time comes first, so it sits on the left, and meal sits on the right. Both use weight 1,
        // so each takes half the width. Note that the time options are read from data.date.
        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {

            TimePicker(
                options = data.date,
                onTimeSelected = onTimeSelected,
                selectedTime = selectedTime
            )
            MealPicker(
                options = data.meal,
                onMealSelected = onMealSelected,
                selectedMeal = selectedMeal
            )
        }

        // With heightIn(min = 16.dp), this spacer keeps a vertical gap of at least 16dp between
        // the pickers and the buttons.
        Spacer(modifier = Modifier.heightIn(min = 16.dp))

        // Both buttons use weight 1, so they share the width left after the 16dp outer padding and
        // the 16dp gap between them.
        Row (
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16),
            horizontalArrangement = Arrangement.spacedBy(GapSizes.size16),
            verticalAlignment = Alignment.Top,
        ) {
            // The minimum height of 48dp keeps the button tall enough to tap even when its text is
            // short. The whole pill-shaped box is clickable, not just the label.
            Box(
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .weight(1f)
                    .background(
                        color = AppColors.palette56,
                        shape = AppTheme.shapes.pill
                    )
                    .clickable {
                        onBackClick()
                    },
                contentAlignment = Alignment.Center
            ) {
                AppText(
                    style = AppTheme.typography.button,
                    text = stringResource(R.string.back),
                    color = AppTheme.colors.onBackground,
                    fontWeight = AppTheme.fontWeight.semibold,
                    textAlign = TextAlign.Center,
                )
            }

            // The Track button inverts the Back button's scheme: the fill uses onBackground and
            // the text uses background. This makes it stand out as the primary action.
            Box(
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .weight(1f)
                    .background(
                        color = AppTheme.colors.onBackground,
                        shape = AppTheme.shapes.pill
                    )
                    .clickable {
                        onTrackClick()
                    },
                contentAlignment = Alignment.Center
            ) {
                AppText(
                    style = AppTheme.typography.button,
                    text = stringResource(R.string.track),
                    color = AppTheme.colors.background,
                    fontWeight = AppTheme.fontWeight.semibold,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * This is a RowScope extension so that Modifier.weight is available. Each option is labelled by
 * its displayName.
 */
@Composable
private fun RowScope.MealPicker(
    options: ImmutableList<MealAndTimePickerUIModel.MealUIData>,
    onMealSelected: (MealAndTimePickerUIModel.MealUIData) -> Unit,
    selectedMeal: MealAndTimePickerUIModel.MealUIData
) {
    ListItemPicker(
        modifier = Modifier
            .weight(1f),
        items = options,
        selectedItem = selectedMeal,
        onItemSelected = onMealSelected,
        itemText = { it.displayName },
        textStyle = AppTheme.typography.subtitle.copy(fontWeight = AppTheme.fontWeight.semibold),
        textColor = AppTheme.colors.onBackground
    )
}

/**
 * This mirrors MealPicker for time options, with the same weight, label source and semibold
 * subtitle style, so the two columns look alike.
 */
@Composable
private fun RowScope.TimePicker(
    options: ImmutableList<MealAndTimePickerUIModel.TimeUIData>,
    onTimeSelected: (MealAndTimePickerUIModel.TimeUIData) -> Unit,
    selectedTime: MealAndTimePickerUIModel.TimeUIData
) {
    ListItemPicker(
        modifier = Modifier
            .weight(1f),
        items = options,
        selectedItem = selectedTime,
        onItemSelected = onTimeSelected,
        itemText = { it.displayName },
        textStyle = AppTheme.typography.subtitle.copy(fontWeight = AppTheme.fontWeight.semibold),
        textColor = AppTheme.colors.onBackground,
    )
}
