/*
 * Shows a horizontally swipeable banner of images or GIFs taken from the controller's banner data,
 * with a page indicator when there is more than one page. The controller drives scrolling through
 * its page flow, is told whenever the visible page changes, and gets view and click tracking
 * calls. Null or empty media draws nothing and starts no effects.
 */
package com.obvivio.new_gen.growth.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.obvivio.common_compose.components.TabIndicator

import com.obvivio.base.AppLogger
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.new_gen.growth.GrowthTopBannerController

import com.obvivio.base_compose.image.BaseAsyncImage
import compose.gif.GifImage

import pager.GrowthPagerState

import images.ImagePlaceholders

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest

@Composable
fun GrowthTopPager(
    modifier: Modifier = Modifier,
    controller: GrowthTopBannerController,
    onDeeplinkClick: (String) -> Unit,
) {
    val bannerData = controller.bannerData.value
    val pages = bannerData?.mediaUrl
    if (pages == null || pages.isEmpty()) return

    // Created once for this call site with no keys, so a later change to the page list does not
    // rebuild the state.
    val pagerState = remember { GrowthPagerState(pages) }

    // Keyed on the pager state, so this collection runs for as long as that state lives and
    // restarts only if the state is replaced.
    LaunchedEffect(pagerState) {
        controller.pageFlow.collect(PageScrollCollector(pagerState))
    }

    LaunchedEffect(pagerState) {
        // snapshotFlow emits only when currentPage actually changes, and collectLatest cancels an
        // unfinished onPageChanged call when a newer page arrives.
        snapshotFlow { pagerState.currentPage }
            .collectLatest { page -> controller.onPageChanged(page) }
    }

    val paused = controller.viewTrackingPaused.value
    // Runs on first composition and again on each change of the paused flag, reporting whichever
    // page is current at that moment.
    LaunchedEffect(paused) { controller.trackPageView(pagerState.currentPage) }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 1,
            key = { controller.getKey(it) },
        ) { page ->
            val pageData = pages.getOrNull(page) ?: return@HorizontalPager
            AppLogger.debug("GrowthTopPager", "pageData: ${pageData.deeplink}")
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        // The click is tracked before navigation, and a null deeplink is passed on
                        // as an empty string.
                        controller.trackPageClick(page)
                        onDeeplinkClick(pageData.deeplink.orEmpty())
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                // Every media type other than IMAGE is drawn as a GIF.
                if (pageData.mediaType == GrowthMediaType.IMAGE) {
                    BaseAsyncImage(
                        imageUrl = pageData.url,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        placeHolder = ImagePlaceholders.placeholder(),
                        errorImage = ImagePlaceholders.errorImage(),
                    )
                } else {
                    GifImage(
                        url = pageData.url,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }

        // A single banner gets no indicator, so two or more pages are needed.
        if (pages.size > 1) {
            TabIndicator(
                currentPage = pagerState.currentPage,
                pagerCount = pagerState.pageCount,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 24.dp, end = 24.dp, bottom = 32.dp),
                selectedColor = BrewColorPalette.palette20,
                unselectedColor = BrewColorPalette.palette20.copy(alpha = 0.4f),
                tabWidth = 8.dp,
                tabHeight = 8.dp,
                indicatorWidth = 16.dp,
            )
        }
    }
}

private class PageScrollCollector(
    private val pagerState: GrowthPagerState
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // Indexes past the end are dropped, so with three pages a request for index 3 does
        // nothing.
        if (pagerState.pageCount <= 0 || value >= pagerState.pageCount) return

        // The first page is jumped to directly, any other page is animated to
        if (value == 0) {
            pagerState.scrollToPage(value)
        } else {
            pagerState.animateScrollToPage(value)
        }
    }
}
