/*
 * Chooses the body of the diet-plan screen from a DayStatus value and sends the user's clicks to a
 * MealPlanEvents listener. The single composable matches the state's subtype and hands that
 * subtype's data to one matching view. Every branch passes clicks on as listener method references
 * or small lambdas, so the listener owns all behaviour. Each branch except Generated fills the
 * screen and places its content below the top inset.
 */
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
import presentation.views.DietPlanPaywallView
import presentation.views.ErrorView
import presentation.views.LoadingView
import presentation.views.PlanNotReadyView
import presentation.views.WeekPlanNotReadyView
import presentation.views.content as DietPlanView
import app.mealdetails.screens.MealPlanEvents
import app.ui.state2.DayStatus

/**
 * Holds no state of its own, so each recomposition with a new DayStatus swaps the whole body. Top
 * spacing is derived from topInset alone.
 */
@Composable
internal fun DietPlanStateView(
    topInset: Dp,
    state: DayStatus,
    isRefreshing: Boolean,
    screenListener: MealPlanEvents,
) {
    // Every branch except Generated and PayWall applies this as top padding; 16 dp below the inset,
    // e.g. a 24 dp inset gives 40 dp.
    val statusBarTopPadding = topInset + 16.dp
    // Each is-check smart-casts state, so inside a branch state.data has the type that subtype
    // declares and its fields can be read without casts.
    when (state) {
        is DayStatus.Loading -> Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = statusBarTopPadding)
        ) {
            // LoadingView takes no arguments, so the loading screen looks the same whatever the
            // state carries.
            LoadingView()
        }

        is DayStatus.Generating -> Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = statusBarTopPadding)
        ) {
            // Only this branch passes the state's data object whole rather than picking fields
            // from it.
            GeneratingView(data = state.data)
        }

        is DayStatus.Generated -> {
            // Generated gets the raw inset instead of the padded value, so DietPlanView sets its
            // own top spacing, and this branch adds no Box or fill modifier around it.
            DietPlanView(
                spacing = topInset,
                data = state.data,
                isRegenerateEnabled = state.showRegenerateMenu,
                onGetDetailsClick = screenListener::openMealOptions,
                onLikeClick = screenListener::submitMealFeedback,
                onMealTrackClick = screenListener::onMealCardClick,
                onRegenerateClick = screenListener::showMealMenu,
                onTalkToCoachClick = screenListener::retryGeneration,
                onPaywallBannerClick = screenListener::openPlanDeeplink
            )
        }

        is DayStatus.PayWall -> Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // PayWall adds 48 dp beyond the padded value; a 24 dp inset gives 24 + 16 + 48 = 88
            // dp. The spacer sits inside the scrolling column, so it scrolls away with the
            // paywall.
            Spacer(Modifier.height(statusBarTopPadding + 48.dp))
            // Both clicks are method references, so whatever the paywall passes to its callbacks
            // reaches the listener unchanged.
            DietPlanPaywallView(
                modifier = Modifier.fillMaxSize(),
                data = state.data,
                knowMoreClick = screenListener::openDeeplink,
                bookCallClick = screenListener::openExternalDeeplink
            )
        }

        is DayStatus.NotGenerated -> Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = statusBarTopPadding)
        ) {
            // isCurrentWeek is passed as is here, while the week view below gets its negation.
            // Generate opens the meal menu with false, and the second action always asks to go to
            // the current week.
            PlanNotReadyView(
                title = state.data.title,
                subtitle = state.data.subTitle,
                drawableRes = state.data.imageRes,
                isCurrentWeek = state.data.isCurrentWeek,
                isPrimaryEnabled = state.data.canGenerate,
                onGenerateClick = { screenListener.showMealMenu(false) },
                goToCurrentWeekClick = { screenListener.navigateToWeek(true) }
            )
        }

        is DayStatus.WeekNotGenerated -> Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = statusBarTopPadding)
        ) {
            // isNextWeek and isBackVisible both come from !isCurrentWeek, so isCurrentWeek = false
            // shows the back button and marks the next week. Generate here calls refreshPlan, not
            // showMealMenu as in the single-day case.
            WeekPlanNotReadyView(
                title = state.data.title,
                subtitle = state.data.subTitle,
                imageRes = state.data.imageRes,
                generateCta = state.data.generateCta,
                backButtonCta = state.data.backButtonCta,
                isNextWeek = !state.data.isCurrentWeek,
                isGenerateEnabled = state.data.canGenerate,
                isBackVisible = !state.data.isCurrentWeek,
                onGenerateWeekClick = { screenListener.refreshPlan() },
                goToCurrentWeekClick = { screenListener.navigateToWeek(true) }
            )
        }

        is DayStatus.Error -> Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = statusBarTopPadding)
        ) {
            // The retry lambda captures this state's flags, so a click reports the values of the
            // result that was on screen when it was composed.
            ErrorView(
                onRetryClick = {
                    screenListener.showGenerationResult(state.isGenerationFailure, state.isWeekGeneration)
                }
            )
        }
    }
}
