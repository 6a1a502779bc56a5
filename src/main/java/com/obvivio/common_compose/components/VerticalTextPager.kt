/*
 * Shows strings one page at a time in a vertical pager that users cannot scroll, and a coroutine
 * moves it forward on a timer. Each page change is reported through onPageChanged, and with loop
 * off the movement stops at the last page.
 */
package com.obvivio.common_compose.components

import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.delay

@Composable
fun VerticalTextPager(
    modifier: Modifier = Modifier,
    autoScrollDuration: Long = 3000L,
    textList: PersistentList<String>,
    startPage: Int = 0,
    beyondViewportPageCount: Int = 0,
    loop: Boolean = true,
    onPageChanged: (index: Int) -> Unit = {},
    pageContent: @Composable (String) -> Unit
) {
    // Returns before a pager state exists, so an empty list shows nothing and never reports a
    // page.
    if (textList.isEmpty()) return

    val pagerState =
        rememberPagerState(initialPage = startPage) {
            textList.size
        }

    // Keyed on Unit, so this starts once and keeps the first-seen duration and loop setting.
    LaunchedEffect(Unit) {
        onPageChanged(pagerState.currentPage)

        if (pagerState.currentPage == pagerState.pageCount - 1 && !loop) return@LaunchedEffect

        delay(autoScrollDuration)
        while (true) {
            // The modulo wraps to the start: with 3 pages, page 2 moves to page 0.
            val nextPage = (pagerState.currentPage + 1) % (pagerState.pageCount)
            pagerState.animateScrollToPage(nextPage)
            onPageChanged(nextPage)

            // With loop off, this stops after the last page is reached, so the wrap above never
            // runs.
            if (pagerState.currentPage == pagerState.pageCount - 1 && !loop) break

            delay(autoScrollDuration)
        }
    }


    VerticalPager(
        state = pagerState,
        modifier = modifier,
        beyondViewportPageCount = beyondViewportPageCount,
        userScrollEnabled = false
    ) {
        pageContent(textList[it])
    }
}
