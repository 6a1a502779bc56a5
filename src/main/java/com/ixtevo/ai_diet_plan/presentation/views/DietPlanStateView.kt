package com.ixtevo.ai_diet_plan.presentation.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.dietplan.DietPlanView
import components.EmptyStateView
import components.GenerationResultView
import components.PaywallContent
import presentation.views.PlanNotReadyView
import components.WeekNotReadyView
import app.mealdetails.screens.MealPlanEvents
import app.ui.state2.DayStatus

/**
 * Maps one DayStatus to its screen and routes all user actions to screenListener; isRefreshing is
 * used only by the loaded state.
 */
@Composable
internal fun DietPlanStateView(
    topInset: Dp,
    state: DayStatus,
    isRefreshing: Boolean,
    screenListener: MealPlanEvents,
) {
    // Every branch except Logged and Paywall applies this as top padding; 16 dp below the inset,
    // e.g. a 24 dp inset gives 40 dp.
    val statusBarTopPadding = topInset + 16.dp
    // The when covers each DayStatus subtype handled here with exactly one layout; adding a
    // subtype means adding a branch.
    when (state) {
        is DayStatus.EmptyState -> Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = statusBarTopPadding)
        ) {
            EmptyStateView()
        }

        is DayStatus.LoadedState -> Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = statusBarTopPadding)
        ) {
            LoadedStateView(
                data = state.data,
                isRefreshing = isRefreshing
            )
        }

        is DayStatus.Logged -> {
            // Logged gets the raw inset instead of the padded value, so DietPlanView sets its own
            // top spacing, and this branch adds no Box or fill modifier around it.
            DietPlanView(
                topInset = topInset,
                data = state.data,
                hasPaywallBanner = state.hasPaywallBanner,
                onGetDetailsClick = screenListener::onGetDetailsClick,
                onLikeClick = screenListener::onLikeClick,
                onRegenerateClick = screenListener::onRegenerateClick,
                onTalkToCoachClick = screenListener::onTalkToCoachClick,
                onMealTrackClick = screenListener::onMealTrackClick,
                paywallBannerClick = screenListener::paywallBannerClick
            )
        }

        is DayStatus.Paywall -> Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Paywall uses a spacer inside a scrolling column rather than padding, so the gap
            // scrolls away with the content; it is 48 dp deeper than the other states.
            Spacer(Modifier.height(statusBarTopPadding + 48.dp))
            PaywallContent(
                modifier = Modifier.fillMaxSize(),
                state = state.paywall,
                onKnowMoreClick = screenListener::paywallKnowMoreClick,
                onBookCallClick = screenListener::paywallBookCallClick
            )
        }

        is DayStatus.PlanNotReady -> Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = statusBarTopPadding)
        ) {
            PlanNotReadyView(
                title = state.data.title,
                subtitle = state.data.subtitle,
                imageRes = state.data.imageRes,
                canGenerate = state.data.canGenerate,
                showCurrentWeekButton = state.data.showCurrentWeekButton,
                onGenerateClick = screenListener::onGenerateClick,
                goToCurrentWeekClick = screenListener::goToCurrentWeekClick
            )
        }

        is DayStatus.WeekNotReady -> Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = statusBarTopPadding)
        ) {
            WeekNotReadyView(
                title = state.data.title,
                subtitle = state.data.subtitle,
                imageRes = state.data.imageRes,
                buttonText = state.data.buttonText,
                secondaryButtonText = state.data.secondaryButtonText,
                canGenerate = state.data.canGenerate,
                showCurrentWeekButton = state.data.showCurrentWeekButton,
                isLocked = !state.data.canGenerate,
                onGenerateWeekClick = screenListener::onGenerateWeekClick,
                goToCurrentWeekClick = screenListener::goToCurrentWeekClick
            )
        }

        is DayStatus.GenerationResult -> Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = statusBarTopPadding)
        ) {
            // The retry lambda captures this state's isSuccess and isRetryable, so a click reports
            // the values of the result that was on screen when it was composed.
            GenerationResultView(
                onRetry = { screenListener.showGenerationResult(state.isSuccess, state.isRetryable) }
            )
        }
    }
}
