/*
 * Shows one page per entry of pagerViewState.pagerDates in a horizontal pager that starts on, and
 * follows, the page for `date`, and reports user swipes through screenListener.onDateSelected. Two
 * effects share the isProgrammaticScroll flag, so the initial page and any scroll driven by a new
 * `date` are not reported back as selections. Each page looks up its DayStatus, reports it through
 * updateDayState while it is current, fades by its distance from the current page and renders
 * DietPlanStateView.
 */
package com.ixtevo.ai_diet_plan.presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.util.lerp
import app.mealdetails.screens.MealPlanEvents
import app.ui.state2.DayStatus
import presentation.views.DietPlanPagerViewState
import com.obvivio.brew.BrewTheme as AppTheme
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource
import kotlin.math.absoluteValue

@Composable
fun DietPlanPagerView(
    contentPadding: Dp,
    useHaze: Boolean,
    hazeState: HazeState,
    pagerViewState: DietPlanPagerViewState,
    date: String,
    scrollDisabled: Boolean,
    screenListener: MealPlanEvents
) {
    val hazeModifier = if (useHaze) Modifier.hazeSource(hazeState) else Modifier
    // Starts true so the first currentPage emission, which is only the initial page, is not
    // reported as a user selection.
    val isProgrammaticScroll = remember { mutableStateOf(true) }

    val daysBeforeCurrentCount = pagerViewState.pagerDates.indexOf(date)
    // A date missing from pagerDates gives indexOf -1, so the pager falls back to page 0.
    val initialPage = if (daysBeforeCurrentCount >= 0) daysBeforeCurrentCount else 0
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        initialPageOffsetFraction = 0f,
        pageCount = { pagerViewState.pagerDates.size },
    )

    // Reports page changes made by the user; programmatic scrolls only reset the flag
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            val selectedDate = pagerViewState.pagerDates[page]
            if (!isProgrammaticScroll.value) {
                screenListener.onDateSelected(selectedDate)
            }
            // Cleared after every emission, so only the single page change that follows a
            // programmatic scroll is suppressed.
            isProgrammaticScroll.value = false
        }
    }

    LaunchedEffect(date) {
        // Skips the scroll when the pager is already on that page or the date is not in the list.
        if (daysBeforeCurrentCount != pagerState.currentPage && daysBeforeCurrentCount >= 0) {
            isProgrammaticScroll.value = true
            pagerState.scrollToPage(daysBeforeCurrentCount)
        }
    }
    // When scrollDisabled is set, only user swipes are blocked, and scrollToPage from a new date
    // still moves the pager.
    HorizontalPager(
        state = pagerState,
        modifier = hazeModifier.background(AppTheme.colors.background),
        userScrollEnabled = !scrollDisabled
    ) { page ->
        val date = pagerViewState.pagerDates[page]
        // Dates without an entry show the loader.
        val dayState = pagerViewState.dietPlanState[date] ?: DayStatus.Loading
        // Keyed on the current page and the day state, so the listener hears again when this page
        // becomes current or its status changes, while off-screen composed pages stay silent.
        LaunchedEffect(pagerState.currentPage, dayState) {
            if (page == pagerState.currentPage) {
                screenListener.updateDayState(date, dayState)
            }
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // For example, page 3 while page 2 is current with offset fraction 0.4 gives
                    // |(2-3)+0.4| = 0.6, so fraction 0.4 and alpha 0.7.
                    val pageOffset = ((pagerState.currentPage - page) + pagerState.currentPageOffsetFraction).absoluteValue
                    alpha = lerp(
                        start = 0.5f, // minimum alpha for off-screen pages
                        stop = 1f,    // maximum alpha for the current page
                        fraction = 1f - pageOffset.coerceIn(0f, 1f) // ensures fraction is between 0 and 1
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {
            DietPlanStateView(contentPadding, dayState, useHaze, screenListener)
        }
    }
}
