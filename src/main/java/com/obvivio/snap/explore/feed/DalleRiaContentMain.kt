/*
 * Renders a feed screen as one lazy column built from the view model's feed and filter states.
 * DalleRiaContentMain takes the item list from a Success feed state and passes it, both states and
 * the callbacks to buildFeedList. buildFeedList adds rows in a fixed order: a leading item from
 * DalleRiaContentSingletons, a sticky filter header, a status row, then one card per item. The
 * header and the status row draw something only for certain state subtypes and are empty
 * otherwise.
 */
package com.obvivio.snap.explore.feed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.Text
import ui.sizes.GapSizes
import snap.explore.singletons.DalleRiaContentSingletons
import presentation.views.LoadingView
import snap.explore.ui.DalleRiaFiltersSection
import snap.explore.ui.DalleRiaFeedCard as snapExploreFeedCard

@Composable
fun DalleRiaContentMain(
    modifier: Modifier,
    state: DalleRiaViewModel.FeedUiState,
    filterUIState: DalleRiaViewModel.FilterUiState,
    onCardClicked: (position: Int) -> Unit = {},
    onCardAction: (position: Int) -> Unit = {},
    onFilterClick: (String) -> Unit = {}
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Any state other than Success, such as loading or error, gives an empty list, so no cards
        // appear while the status row shows that state.
        val feedItems = state
            .let { it as? DalleRiaViewModel.FeedUiState.Success }
            ?.uiData?.data ?: emptyList()


        // The 24dp horizontal padding applies to every row, the sticky header included, while
        // vertical padding is zero.
        LazyColumn(
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 0.dp),
        ) {
            buildFeedList(
                state = state,
                filterUIState = filterUIState,
                onFilterClick = onFilterClick,
                onCardClick = onCardClicked,
                onCardAction = onCardAction,
                feedItems = feedItems,
                lazyListScope = this
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
private fun buildFeedList(
    state: DalleRiaViewModel.FeedUiState,
    filterUIState: DalleRiaViewModel.FilterUiState,
    onFilterClick: (String) -> Unit,
    onCardClick: (position: Int) -> Unit,
    onCardAction: (position: Int) -> Unit,
    feedItems: List<DalleRiaUIModel.DalleRia>,
    lazyListScope: LazyListScope
) {
    with(lazyListScope) {
        // Call order sets row order, so the header scrolls with this first item until it reaches
        // the top and then stays pinned.
        item(content = DalleRiaContentSingletons.contentLambda)

        stickyHeader {
            StickyHeader(filterUIState, onFilterClick)
        }

        // This row is added in every state, even Success, where StatusItem draws nothing.
        item {
            StatusItem(state)
        }

        // The 24dp spacer sits inside each card's item, so a gap also follows the last card.
        items(feedItems) { item ->
            snapExploreFeedCard(item, onCardClick = onCardClick, onActionClick = onCardAction)
            Spacer(modifier = Modifier.size(24.dp))
        }
    }
}

// Sticky header with the filter chips
@Composable
private fun StickyHeader(
    filterUIState: DalleRiaViewModel.FilterUiState,
    onFilterClick: (String) -> Unit
) {
    // Any filter state other than Success leaves the pinned header empty.
    if (filterUIState is DalleRiaViewModel.FilterUiState.Success) {
        DalleRiaFiltersSection(
            chips = filterUIState.uiData,
            onChipClick = { onFilterClick(it.label) },
            modifier = Modifier
                .fillMaxWidth()
                .background(BrewTheme.colors.background)
                .padding(vertical = 16.dp)
        )
    }
}

// Status/loading state
@Composable
private fun StatusItem(state: DalleRiaViewModel.FeedUiState) {
    // Error shows its message centered, loading shows LoadingView, and every other state falls to
    // else and draws nothing.
    when (state) {
        is DalleRiaViewModel.FeedUiState.Error -> {
            Box(contentAlignment = Alignment.Center) {
                Text(
                    text = state.error,
                    modifier = Modifier.padding(horizontal = GapSizes.size24),
                    color = BrewTheme.colors.textPrimary,
                    textAlign = TextAlign.Center
                )
            }
        }

        DalleRiaViewModel.FeedUiState.FeedLoadingState -> {
            LoadingView()
        }

        else -> {}
    }
}
