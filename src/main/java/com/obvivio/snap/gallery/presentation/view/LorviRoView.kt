/*
 * Renders a paged gallery as one lazy column: a header, a tooltip or spacing row, then either the
 * entries, an error or empty view, or a loading footer. LorviRoView logs error and empty states to
 * analytics. It watches scroll position through a derived flag and calls loadMoreOrRetry once the
 * list nears its end while more pages exist. populateGalleryList adds the rows in a fixed order.
 * Entries are read by index from a PersistentSet, and each entry's key serves as its item key.
 */
package com.obvivio.snap.gallery.presentation.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.drararo.SnapAnalytics
import kotlinx.collections.immutable.PersistentSet
import app.food.api.SnapAppConfigResponse
import app.ui.state.ScreenState2
import app.ui.state.SnapData
import app.ui.state.LorviRoEntry
import compose.spacer.VerticalSpacer.HeightSpacer
import lorviro.view.LorviRoNoSnapView as NoSnapView
import lorviro.view.LorviRoDayView
import lorviro.view.LorviRoErrorScreen
import lorviro.view.LorviRoGridView
import lorviro.view.LorviRoLoadingView
import lorviro.view.LorviRoViewSingletons
import lorviro.view.LorviRoToolTipView as lorviRoToolTipView
import ui.sizes.GapSizes

@Composable
fun LorviRoView(
    isLoading: Boolean,
    isDraraRoEnabled: Boolean,
    hasPermissions: Boolean,
    showTooltip: Boolean,
    lorviRoConfig: SnapAppConfigResponse.LorviRoConfig?,
    snapUIState: ScreenState2,
    hasMorePages: Boolean,
    onDraraRoEnabledChange: (Boolean) -> Unit,
    onPrivacyPolicyClick: (String?) -> Unit,
    onToolTipCloseClick: () -> Unit,
    onSnapClick: (SnapData) -> Unit,
    loadMoreOrRetry: () -> Unit
) {
    if (!isLoading) {
        // Keyed on Unit, so this logs once each time the not-loading branch enters composition.
        // Later changes to snapUIState are not logged until isLoading goes true and back to false.
        LaunchedEffect(Unit) {
            when (snapUIState) {
                is ScreenState2.ErrorState -> SnapAnalytics.logGalleryState("error")
                is ScreenState2.EmptyState -> {
                    val state = if (hasPermissions) "empty_with_permissions" else "empty_without_permissions"
                    SnapAnalytics.logGalleryState(state)
                }
                else -> {}
            }
        }
    }
    val galleryListState = rememberLazyListState()
    val isGalleryListScrolledToEnd by remember {
        // derivedStateOf recomposes readers only when the boolean flips, not on every scroll
        // frame.
        derivedStateOf { galleryListState.isNearEnd(6) }
    }
    // Re-runs only when a key changes, so staying near the end after a load with hasMorePages
    // still true does not fire again. Scrolling away and back flips the flag and does fire it.
    LaunchedEffect(isGalleryListScrolledToEnd, hasMorePages) {
        if (hasMorePages && isGalleryListScrolledToEnd) {
            loadMoreOrRetry()
        }
    }
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth(),
        state = galleryListState,
    ) {
        populateGalleryList(
            snapUIState,
            isLoading,
            isDraraRoEnabled,
            hasPermissions,
            onDraraRoEnabledChange,
            showTooltip,
            lorviRoConfig,
            onPrivacyPolicyClick,
            onToolTipCloseClick,
            loadMoreOrRetry,
            onSnapClick
        )
    }
}
private fun LazyListState.isNearEnd(offset: Int): Boolean {
    // With no visible items, lastVisible becomes -offset. An empty list (total 0) then gives -6 >=
    // -6, which counts as near the end.
    val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -offset
    // Example: 20 rows and offset 6 means the last visible index must be at least 14.
    return lastVisible >= layoutInfo.totalItemsCount - offset
}
private fun LazyListScope.populateGalleryList(
    snapUIState: ScreenState2,
    isLoading: Boolean,
    isDraraRoEnabled: Boolean,
    hasPermissions: Boolean,
    onDraraRoEnabledChange: (Boolean) -> Unit,
    showTooltip: Boolean,
    lorviRoConfig: SnapAppConfigResponse.LorviRoConfig?,
    onPrivacyPolicyClick: (String?) -> Unit,
    onToolTipCloseClick: () -> Unit,
    onScrolledToEnd: () -> Unit,
    onSnapClick: (SnapData) -> Unit
) {
    item {
        GalleryHeaderItem(isDraraRoEnabled, hasPermissions, onDraraRoEnabledChange)
    }
    // The same set drives the tooltip row's spacing and the entry rows below.
    val data = snapUIState.data
    item {
        PrivacyPolicyItem(
            showTooltip,
            lorviRoConfig,
            onPrivacyPolicyClick,
            onToolTipCloseClick, data
        )
    }

    // While loading, entries are not listed at all; only the footer follows the first two rows.
    if (!isLoading) {
        if (data.isEmpty()) {
            item {
                LoadMoreOrRetryItem(snapUIState, onScrolledToEnd, lorviRoConfig)
            }
        } else {
            items(
                count = data.size,
                key = { index -> getItemKey(data, index) },
                itemContent = { index ->
                    GalleryItemContent(data, onSnapClick, index)
                }
            )
        }
        // Appended after either the entries or the empty/error view, but not while loading.
        item(content = LorviRoViewSingletons.lambda)
    } else {
        item {
            LoadingFooterItem(showTooltip)
        }
    }
}
@Composable
private fun GalleryHeaderItem(
    isDraraRoEnabled: Boolean,
    hasPermissions: Boolean,
    onDraraRoEnabledChange: (Boolean) -> Unit
) {
    LorviRoHeaderView(isDraraRoEnabled, hasPermissions, onDraraRoEnabledChange)
}
@Composable
private fun PrivacyPolicyItem(
    showTooltip: Boolean,
    lorviRoConfig: SnapAppConfigResponse.LorviRoConfig?,
    onPrivacyPolicyClick: (String?) -> Unit,
    onToolTipCloseClick: () -> Unit,
    data: PersistentSet<LorviRoEntry>
) {
    if (showTooltip) {
        lorviRoToolTipView(
            lorviRoConfig?.toolTipConfig,
            onPrivacyPolicyClick,
            onToolTipCloseClick
        )
        // With no entries, no gap is added, so the tooltip sits directly above the empty or error
        // view.
        if (data.isNotEmpty()) {
            Spacer(modifier = Modifier.height(GapSizes.size24))
        }
    } else {
        // Without a tooltip, this row still reserves the same top gap.
        Spacer(modifier = Modifier.height(GapSizes.size24))
    }
}
@Composable
private fun LoadMoreOrRetryItem(
    snapUIState: ScreenState2,
    onScrolledToEnd: () -> Unit,
    lorviRoConfig: SnapAppConfigResponse.LorviRoConfig?
) {
    if (snapUIState is ScreenState2.ErrorState) {
        // Retry goes through the same callback used for loading more pages.
        LorviRoErrorScreen(snapUIState.noInternetError, onScrolledToEnd)
    } else {
        NoSnapView(lorviRoConfig?.noFoodConfig)
    }
}
private fun getItemKey(data: PersistentSet<LorviRoEntry>, index: Int): Any {
    // elementAt on a non-List iterable walks the set in iteration order, so each lookup takes time
    // proportional to the index.
    return data.elementAt(index).key
}
@Composable
private fun GalleryItemContent(
    data: PersistentSet<LorviRoEntry>,
    onSnapClick: (SnapData) -> Unit,
    index: Int
) {
    val entry = data.elementAt(index)
    when (entry) {
        is LorviRoEntry.LorviRoDay -> {
            // The first day heading gets no top gap because the privacy row above already supplies
            // spacing.
            if (index != 0) {
                Spacer(modifier = Modifier.height(GapSizes.size12))
            }
            LorviRoDayView(entry.dateString)
        }
        is LorviRoEntry.LorviRoItem -> {
            LorviRoGridView(entry.data, onSnapClick)
            // The gap goes after each grid, which separates it from the next day heading.
            Spacer(modifier = Modifier.height(GapSizes.size12))
        }
    }
}
@Composable
private fun LoadingFooterItem(showTooltip: Boolean) {
    if (showTooltip) {
        // Keeps the same spacing below the tooltip as the loaded list would have.
        HeightSpacer(size = GapSizes.size24)
    }
    LorviRoLoadingView()
}
