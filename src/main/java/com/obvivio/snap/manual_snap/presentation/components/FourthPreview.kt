/*
 * Stacks three selectedFoodInfoBanner calls in a start-aligned column padded and spaced by
 * Spacing.medium. Each banner gets the same "Plain Idli" FoodItem and no-op delete and move
 * callbacks. Only the last three SelectedFoodInfo arguments change between them, so each
 * combination can be compared side by side.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import n50.Spacing
import com.obvivio.basic.models.FoodItem
import foodattributes.FoodTags
import foodattributes.StatusModels
import selectedfood.SelectedFoodInfo

@Composable
fun FourthPreview() {
    Column(
        modifier = Modifier.padding(Spacing.medium),
        verticalArrangement = Arrangement.spacedBy(Spacing.medium),
        horizontalAlignment = Alignment.Start
    ) {
        // Baseline case: the second argument is null and both numbers are zero.
        selectedFoodInfoBanner(
            selectedFoodInfo = SelectedFoodInfo(
                FoodItem("", "Plain Idli", StatusModels.value, FoodTags.value, null),
                null,
                0,
                0
            ),
            onDeleteFood = {},
            onMovingModifiedFoodItem = {}
        )
        // Same as the first banner, but the second argument is "Sambhar" instead of null.
        selectedFoodInfoBanner(
            selectedFoodInfo = SelectedFoodInfo(
                FoodItem("", "Plain Idli", StatusModels.value, FoodTags.value, null),
                "Sambhar",
                0,
                0
            ),
            onDeleteFood = {},
            onMovingModifiedFoodItem = {}
        )
        // Same as the second banner, except the last argument rises from 0 to 2.
        selectedFoodInfoBanner(
            selectedFoodInfo = SelectedFoodInfo(
                FoodItem("", "Plain Idli", StatusModels.value, FoodTags.value, null),
                "Sambhar",
                0,
                2
            ),
            onDeleteFood = {},
            onMovingModifiedFoodItem = {}
        )
    }
}
