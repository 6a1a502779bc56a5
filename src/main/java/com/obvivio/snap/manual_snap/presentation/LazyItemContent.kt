/*
 * Draws one row of a lazy food list. The item at the given index is shown as an unselected food
 * entry, and its add action goes to the view model's food selection handler. Every row shares the
 * same modifier and horizontal arrangement.
 */
package com.obvivio.snap.manual_snap.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.dorvatra.components.UnSelectedFoodItem
import app.snap.state.DorvaTraFoodEntity

class LazyItemContent(
    private val items: List<DorvaTraFoodEntity>,
    private val viewModel: DorvaTraViewModel,
    private val modifier: Modifier,
    private val arrangement: Arrangement.HorizontalOrVertical
) {
    @Composable
    fun renderItem(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope, index: Int) {
        // The index must lie within the list given at construction; the lazy item scope is never
        // read.
        val food = items[index]
        UnSelectedFoodItem(
            item = food,
            modifier = modifier,
            onAddClick = viewModel::onFoodItemSelected,
            horizontalArrangement = arrangement
        )
    }
}
