/*
 * Renders meal suggestions in a lazy column, with one MealChangeSuggestionView per ContentState.
 * Every item shares the same listener and bottom-sheet callback. An effect keyed on the list
 * length brings newly added items into view.
 */
package com.ixtevo.ai_diet_plan.presentation.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import presentation.views.ContentState
import presentation.views.MealChangeSuggestionView
import app.mealdetails.screens.MealFeedbackListener
import kotlinx.collections.immutable.ImmutableList

/**
 *  Lists the meal suggestions and scrolls to the last one whenever the number of items changes
 */
@Composable
fun MealSuggestionsView(
    uiItems: ImmutableList<ContentState>,
    screenListener: MealFeedbackListener,
    expandBottomSheet: () -> Unit,
) {
    val lazyState: LazyListState = rememberLazyListState()

    // Keyed on the size, the effect restarts only when the count changes, so replacing items
    // without changing their number does not scroll; going from 2 to 3 items scrolls to index 2.
    LaunchedEffect(uiItems.size) {
        val lastIndex = uiItems.size - 1
        // An empty list gives lastIndex -1, which is no valid item index, so the scroll is
        // skipped.
        if (lastIndex >= 0) {
            lazyState.animateScrollToItem(lastIndex)
        }
    }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = 16.dp),
        state = lazyState,
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        items(
            items = uiItems,
        ) { uiItem ->
            MealChangeSuggestionView(
                uiItem = uiItem, screenListener = screenListener,
                expandBottomSheet = expandBottomSheet
            )
        }
        // The trailing spacer adds bottom room after the last suggestion; the auto-scroll never
        // targets it because lastIndex counts only uiItems.
        item { Spacer(modifier = Modifier.height(40.dp)) }
    }
}
