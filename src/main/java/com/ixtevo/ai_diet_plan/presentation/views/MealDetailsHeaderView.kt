/*
 * Draws the top of a meal-details screen from a single MealCardUIData: an image stack, a
 * name-and-time row, tags, a summary, a nutrient strip and a row of action buttons.
 * MealDetailsHeaderView reads every field from that data object and passes user actions down into
 * MealDetailsButtonView as listener method references or lambdas. MealDetailsButtonView keeps no
 * state of its own; its flags decide which buttons appear. Each click sends the request id, date
 * and meal type captured at composition, so new data reaches the callbacks on the next
 * recomposition.
 */
package com.ixtevo.ai_diet_plan.presentation.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import app.guide.ui.MealCardUIData
import app.ui.state2.TrackUIState as TrackUiState
import com.ixtevo.ai_diet_plan.data.model.MealType
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import presentation.views.CheckedIconButtonView
import presentation.views.MealActionListener
import presentation.views.MealTagsView
import presentation.views.RoundedButton
import presentation.views.MealImageStackView
import presentation.views.nutrientsView

/**
 * Lays out a right-aligned action row. The recipe and change-meal buttons are optional, the like
 * button is always drawn, and the track button appears only when tracking is enabled.
 */
@Composable
fun MealDetailsButtonView(
    showRecipeButton: Boolean,
    showChangeMealButton: Boolean,
    requestId: String,
    date: String,
    mealType: MealType,
    isLiked: Boolean,
    trackState: TrackUiState,
    onLikeClick: (requestId: String, date: String, mealType: MealType, isLiked: Boolean) -> Unit,
    onChangeMealClick: (requestId: String, date: String, mealType: MealType) -> Unit,
    onGetRecipeClick: () -> Unit,
    onMealTrackClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showRecipeButton) {
            RoundedButton(
                text = stringResource(id = R.string.getRecipe),
                backgroundColor = BrewColorPalette.palette61,
                onClick = onGetRecipeClick
            )
            // The gap sits inside the condition, after the button, so a hidden recipe button
            // leaves no stray space.
            Spacer(modifier = Modifier.width(8.dp))
        }

        // The click wraps the listener in a lambda that binds the meal's request id, date and
        // type, because RoundedButton's onClick takes no arguments.
        if (showChangeMealButton) {
            RoundedButton(
                text = stringResource(id = R.string.changeMeal),
                backgroundColor = BrewColorPalette.palette61,
                onClick = {
                    onChangeMealClick(requestId, date, mealType)
                }
            )
            Spacer(modifier = Modifier.width(8.dp))
        }

        // The callback gets isLiked as it stood before the tap. For example, tapping an unliked
        // meal sends false, and the listener decides what that means.
        CheckedIconButtonView(
            inactiveColor = BrewColorPalette.palette61,
            activeColor = BrewColorPalette.palette61,
            uncheckedIcon = R.drawable.likeIcon,
            checkedIcon = R.drawable.likedIcon,
            isChecked = isLiked,
            onClick = {
                onLikeClick(requestId, date, mealType, isLiked)
            }
        )

        // Here the spacer comes before the button rather than after it, so no trailing gap is left
        // when tracking is off.
        if (trackState.trackEnabled) {
            Spacer(modifier = Modifier.width(8.dp))
            // While trackState.loading is true the button gets its loading flag. The checked icon
            // follows trackState.tracked, not a local toggle.
            CheckedIconButtonView(
                inactiveColor = BrewColorPalette.palette61,
                activeColor = BrewColorPalette.palette61,
                uncheckedIcon = R.drawable.trackIcon,
                checkedIcon = R.drawable.trackedIcon,
                isChecked = trackState.tracked,
                isLoading = trackState.loading,
                onClick = onMealTrackClick
            )
        }
    }
}

/**
 * Stacks the meal's content top to bottom inside 24dp side padding and ends with the action row,
 * which is wired to screenListener.
 */
@Composable
fun MealDetailsHeaderView(mealCardUIData: MealCardUIData, screenListener: MealActionListener) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        MealImageStackView(
            mealCardUIData.images,
            80.dp,
            0.dp,
            0.dp,
            Alignment.Start
        )

        Spacer(modifier = Modifier.height(24.dp))
        // The fixed 36dp height keeps the title row the same height whether the name or the time
        // is taller.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // weight(1f) gives the name all width the time text does not need, which pushes the
            // time to the right edge. A long name is squeezed while the time keeps its own width.
            Text(
                text = mealCardUIData.mealName,
                modifier = Modifier.weight(1f),
                color = BrewTheme.colors.primaryText,
                fontWeight = BrewTheme.fontWeight.title,
                style = BrewTheme.typography.title,
            )

            Text(
                text = mealCardUIData.mealTime,
                color = BrewTheme.colors.secondaryText,
                fontWeight = BrewTheme.fontWeight.body,
                style = BrewTheme.typography.body,
            )
        }

        Spacer(modifier = Modifier.height(8.dp))
        MealTagsView(mealCardUIData.tags)

        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = mealCardUIData.summary,
            color = BrewTheme.colors.primaryText,
            fontWeight = BrewTheme.fontWeight.body,
            style = BrewTheme.typography.body
        )

        Spacer(modifier = Modifier.height(24.dp))
        nutrientsView(
            nutrients = mealCardUIData.nutrients,
            backgroundColor = Color(0x33DDDADA),
            height = 64.dp
        )

        Spacer(modifier = Modifier.height(16.dp))
        MealDetailsButtonView(
            showRecipeButton = mealCardUIData.recipeEnabled,
            showChangeMealButton = mealCardUIData.changeMealEnabled,
            requestId = mealCardUIData.requestId,
            date = mealCardUIData.date,
            mealType = mealCardUIData.mealType,
            isLiked = mealCardUIData.isLiked,
            trackState = mealCardUIData.trackState,
            onLikeClick = screenListener::onMealFeedback,
            onChangeMealClick = screenListener::onRegenerateMeal,
            onGetRecipeClick = screenListener::onSaveMeal,
            onMealTrackClick = { screenListener.showMealCard(mealCardUIData) }
        )
        // The trailing spacer adds room below the buttons, after the content.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
