/*
 * Shows up to two banners in a vertical pager: one fed by the DraraRoViewModel banner flow and one
 * by the DorvaTraSnackBarViewModel warning flow. Both flows are collected with lifecycle awareness
 * and start as Hidden. Their hidden flags set the page count through snapStateCode and pick each
 * page's banner through resolveActiveSnap. Nothing is drawn when both are hidden, and a page
 * indicator appears only when both are visible. Page changes made while the pager is dragged or
 * pressed are reported to the DorvaTra view model as a swipe on the dashboard.
 */
package com.obvivio.new_gen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.snap.auto.DraraRoViewModel
import com.obvivio.snap.manual_snap.presentation.DorvaTraSnackBarViewModel
import com.obvivio.snap.manual_snap.presentation.components.dorvaTraSnackBar
import app.pageindicator.VerticalPageIndicator
import com.obvivio.common_compose.components.TopShadow
import ui.sizes.GapSizes
import app.food.api.BannerState
import app.food.api.WarningBannerState

@Composable
fun SnapSnackBar(
    viewModel: DraraRoViewModel,
    dorvaTraViewModel: DorvaTraSnackBarViewModel,
    onDeeplink: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both collections start from Hidden, so until a view model emits, the pager has zero pages
    // and nothing is composed.
    val draraRoState = viewModel.snackBarStateFlow.collectAsStateWithLifecycle(initialValue = BannerState.Hidden)
    val dorvaTraState = dorvaTraViewModel.snackBarState.collectAsStateWithLifecycle(initialValue = WarningBannerState.Hidden)
    val isDraraRoHidden = draraRoState.value == BannerState.Hidden
    val isDorvaTraHidden = dorvaTraState.value == WarningBannerState.Hidden
    // The page count lambda reads the hidden flags from this composition. For example, DraraRo
    // visible and DorvaTra hidden gives 1 page, and both visible gives 2.
    val pagerState = rememberPagerState(pageCount = {
        snapStateCode(
            draraRoHidden = isDraraRoHidden,
            dorvaTraHidden = isDorvaTraHidden,
        )
    })
    // this handles swipe events
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
    val isPressed by pagerState.interactionSource.collectIsPressedAsState()
    // The effect is keyed on pagerState, so the collector survives recomposition. isDragged and
    // isPressed are read through their State holders on each emission, so they reflect the touch
    // state at that moment.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect {
            // Only page changes made while the user is touching the pager count as a swipe. The
            // initial page emission and page changes without touch are not tracked.
            if(isDragged || isPressed) {
                dorvaTraViewModel.trackAction(action = "swipe", screenName = "dashboard")
            }
        }
    }
    val totalPage = pagerState.pageCount
    // Zero pages means both banners are hidden, so the whole column is skipped, shadow included.
    if (totalPage > 0) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier
        ) {
            TopShadow()
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // beyondViewportPageCount = 1 keeps the neighbouring page composed, so with two
                // pages both banners stay composed while only one is on screen.
                VerticalPager(
                    state = pagerState,
                    modifier = Modifier
                        .weight(1f)
                        .height(80.dp),
                    beyondViewportPageCount = 1,
                ) { page ->
                    when (
                        resolveActiveSnap(
                            currentPage = page,
                            totalPage = totalPage,
                            dorvaTraHidden = isDorvaTraHidden,
                        )
                    ) {
                        SnapType.DorvaTra -> {
                            dorvaTraSnackBar(
                                state = dorvaTraState.value,
                                paddingH = GapSizes.instance.size16,
                                paddingV = if (totalPage > 1) {
                                    // When the page indicator sits beside the banner, vertical
                                    // padding drops to size8. A lone banner gets size16.
                                    GapSizes.instance.size8
                                } else {
                                    GapSizes.instance.size16
                                },
                                onSelected = dorvaTraViewModel.onIndexSelected,
                                onDeeplink = { deeplink, action ->
                                    if (deeplink.isEmpty() && dorvaTraState.value is WarningBannerState.LinkBannerState) {
                                        // An empty deeplink on a link banner is routed to the view
                                        // model as a screen-visible event instead of being
                                        // forwarded. Any other deeplink goes to the caller,
                                        // including an empty one on another banner state. The
                                        // action is tracked in both cases.
                                        dorvaTraViewModel.onScreenVisible(screenName = "dashboard")
                                    } else {
                                        onDeeplink(deeplink)
                                    }
                                    dorvaTraViewModel.trackAction(action, screenName = "dashboard")
                                }
                            )
                        }
                        else -> {
                            draraRoSnackBar(
                                state = draraRoState.value,
                                paddingH = GapSizes.instance.size16,
                                model = viewModel,
                                paddingV = if (totalPage > 1) {
                                    GapSizes.instance.size8
                                } else {
                                    GapSizes.instance.size16
                                },
                                onDeeplink = onDeeplink,
                            )
                        }
                    }
                }
                // The indicator box appears only with two pages, which means both banners are
                // visible.
                if (totalPage > 1) {
                    Box(
                        modifier = Modifier
                            .width(28.dp)
                            .height(80.dp)
                            .background(AppTheme.colors.surface)
                            .align(Alignment.Bottom)
                            .padding(end = 16.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // currentPageIndex is read from pagerState during composition, so the dots
                        // recompose as the pager's current page changes.
                        VerticalPageIndicator(
                            modifier = Modifier
                                .align(Alignment.Center),
                            pageCount = totalPage,
                            currentPageIndex = pagerState.currentPage,
                            activeColor = AppColors.dotActive(),
                            inactiveColor = AppColors.dotInactive(),
                            dotSize = 6.dp,
                            space = 12.dp,
                            indicatorPadding = 4.dp,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Returns the number of snack bar pages to show.
 *
 *  * 0 -> both snaps hidden
 *  * 1 -> only one snap visible
 *  * 2 -> both snaps visible
 */
private fun snapStateCode(
    draraRoHidden: Boolean,
    dorvaTraHidden: Boolean,
): Int = when {
    // Both hidden gives 0, which suppresses the whole component in SnapSnackBar.
    dorvaTraHidden && draraRoHidden -> 0
    !dorvaTraHidden && !draraRoHidden -> 2
    else -> 1
}

/**
 * Maps a pager page index to the active [SnapType].
 *
 * With more than one page, the first page shows [SnapType.DorvaTra] unless
 * [dorvaTraHidden] is set, and every other page shows [SnapType.DraraRo].
 * Otherwise the visible snap is derived directly from [dorvaTraHidden] and
 * [currentPage] is ignored.
 */
private fun resolveActiveSnap(
    currentPage: Int,
    totalPage: Int,
    dorvaTraHidden: Boolean
): SnapType = if (totalPage > 1) {
    // Page 0 falls back to DraraRo when the manual snap is hidden. Pages 1 and higher are always
    // DraraRo.
    when (currentPage) {
        // Example: with both banners visible there are 2 pages, so page 0 renders DorvaTra and
        // page 1 renders DraraRo. With a single page, DorvaTra is chosen whenever it is visible.
        0 -> if (!dorvaTraHidden) SnapType.DorvaTra else SnapType.DraraRo
        1 -> SnapType.DraraRo
        else -> SnapType.DraraRo
    }
} else if (!dorvaTraHidden) SnapType.DorvaTra else SnapType.DraraRo
