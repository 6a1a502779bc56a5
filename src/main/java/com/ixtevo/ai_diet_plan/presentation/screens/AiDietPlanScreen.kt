/*
 * Renders the diet plan screen as layers in one Box: a full-size content column, a header column
 * drawn on top of it, and a toast anchored to the bottom. The tab index picks the content: 0 shows
 * the pager, and any other value shows the guide. Both content views receive the one remembered
 * HazeState that the header's hazeEffect reads, so the header can blur what lies beneath it; with
 * haze off, the header gets a solid background instead. A helper maps feedback messages to toast
 * text and icon, and dismissing the toast calls saveChanges.
 */
package com.ixtevo.ai_diet_plan.presentation.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixtevo.ai_diet_plan.presentation.views.AIDietPlanToolBarView
import com.ixtevo.ai_diet_plan.presentation.views.DietPlanPagerView
import com.ixtevo.ai_diet_plan.presentation.views.FeedbackToast
import com.obvivio.brew.BrewTheme as AppTheme

import presentation.views.DietPlanPagerViewState
import presentation.views.WeekView
import presentation.views.WeekViewState

import com.obvivio.basic.R
import app.mealdetails.screens.ErrorNavigationCallbacks
import app.mealdetails.screens.MealPlanEvents

import dev.chrisbanes.haze.HazeState

import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.hazeEffect

import feedback.FeedbackMessage
import feedback.FeedbackMessage.ActionFeedbackMessage

/**
 * Passed to GuideTabScreen and also used as the toast's bottom padding, which lifts the toast 56dp
 * above the bottom edge.
 */
private val guideHeight = 56.dp
/**
 * 64dp plus guideHeight gives 120dp, which is passed to DietPlanPagerView.
 */
private val pagerHeight = 64.dp + guideHeight

@Composable
fun AiDietPlanScreen(
    modifier: Modifier = Modifier,
    isHazeEnabled: Boolean = true,
    pagerViewState: DietPlanPagerViewState,
    guideState: MealGuideState,
    weekViewState: WeekViewState,
    tab: Int,
    date: String,
    isLoading: Boolean,
    showTabs: Boolean,
    feedbackMessage: FeedbackMessage? = null,
    showNavigationIcon: Boolean = true,
    screenListener: MealPlanEvents,
    guideScreenListener: ErrorNavigationCallbacks,
) {
    // Remembered so the content views and the header blur share the same HazeState instance across
    // recompositions.
    val hazeState = remember { HazeState() }
    // Any nonzero tab counts as the guide tab, so tab 1 or tab 2 both show the guide and hide the
    // week view.
    val isGuideTab = tab != 0

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
    ) {
        // Declared first, so it sits lowest in the Box and the header column drawn later overlaps
        // it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Content that will be blurred when any UI component overlaps with it.
            if (isGuideTab) {
                GuideTabScreen(
                    guideHeight,
                    isHazeEnabled,
                    hazeState,
                    guideState,
                    guideScreenListener
                )
            } else {
                DietPlanPagerView(
                    pagerHeight,
                    isHazeEnabled,
                    hazeState,
                    pagerViewState,
                    date,
                    isLoading,
                    screenListener
                )
            }
        }
        // This shadows the modifier parameter, which was already applied to the outer Box; from
        // here on the name means only the header styling.
        val modifier = if (isHazeEnabled) {
            // Blurs the overlapped content with a 20dp radius, using no tints and no noise.
            Modifier.hazeEffect(
                state = hazeState,
                style = HazeStyle(
                    backgroundColor = AppTheme.colors.background,
                    tints = emptyList(),
                    blurRadius = 20.dp,
                    noiseFactor = 0f,
                )
            )
        } else {
            Modifier.background(AppTheme.colors.background)
        }

        // Only fills the width, so the header takes its content's height and covers just the top
        // of the content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The spacer is the status bar's height, so the toolbar sits below the status bar
            // while the header background or blur still extends under it.
            Spacer(modifier = Modifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding()))
            AIDietPlanToolBarView(tab, isLoading, showTabs, showNavigationIcon, screenListener)
            // While loading, the header shows only the toolbar; the week strip appears once
            // loading ends, and only on the pager tab.
            if (isLoading.not()) {
                if (isGuideTab.not()) {
                    WeekView(
                        weekViewState.dates,
                        weekViewState.selectedDate,
                        weekViewState.currentDate,
                        weekViewState.enabled,
                        screenListener::onDateSelected,
                    )
                }

            }
        }

        // Shown whenever a message is present; it slides in from 200px below its final position
        // and fades out.
        AnimatedVisibility(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = guideHeight),
            visible = feedbackMessage != null,
            enter = slideInVertically(initialOffsetY = { _ -> 200 }),
            exit = fadeOut()
        ) {
            showFeedbackToast(feedbackMessage, screenListener)
        }
    }
}

@Composable
private fun AnimatedVisibilityScope.showFeedbackToast(
    feedbackMessage: FeedbackMessage?,
    screenListener: MealPlanEvents
) {
    // A null message composes nothing.
    if (feedbackMessage == null) {
        return
    }
    // An ActionFeedbackMessage supplies its own text and icon and is marked visible; any other
    // message uses the default string, has no icon and passes visible as false.
    val (msgVis, message, icon) = when (feedbackMessage) {
        is ActionFeedbackMessage -> Triple(
            true,
            feedbackMessage.message,
            feedbackMessage.iconRes
        )

        else -> Triple(false, stringResource(id = R.string.default_feedback_message), null)
    }
    // Dismissing the toast triggers saveChanges on the screen listener.
    FeedbackToast(
        text = message,
        visible = msgVis,
        onDismiss = { screenListener.saveChanges() },
        iconRes = icon
    )
}
