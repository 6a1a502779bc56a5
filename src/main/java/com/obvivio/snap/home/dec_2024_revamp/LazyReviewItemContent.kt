/*
 * Draws one review row for each lazy-list index. It takes the FoodItem2 at that index and renders
 * it with foodItemView, passing both callbacks through unchanged.
 */
package com.obvivio.snap.home.dec_2024_revamp

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.sizes.GapSizes

class LazyReviewItemContent(
    private val items: List<SnapMealUiModel.FoodItem2>,
    private val onFoodItemAction: (SnapMealUiModel.FoodItem2, FoodItemAction) -> Unit,
    private val onFoodItemClick: (SnapMealUiModel.FoodItem2) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // An index outside items throws, so the item count given to the lazy list must match this
        // list's size.
        val item = items[index]
        foodItemView(
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = GapSizes.size24,
                vertical = GapSizes.size16
            ),
            item = item,
            onFoodItemAction = onFoodItemAction,
            onFoodItemClick = onFoodItemClick,
        )
    }
}
