/*
 * Picks exactly one view for each MealGuideState and wires that view's user actions to
 * ErrorNavigationCallbacks. ComingSoon maps to contact support, Error to the secondary action and
 * NoGuideAvailable to the primary action, while GuideContent receives the listener itself. Loading
 * and Generating take no callbacks.
 */
package com.ixtevo.ai_diet_plan.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeState
import com.ixtevo.ai_diet_plan.presentation.views.GeneratingView
import com.ixtevo.ai_diet_plan.presentation.views.GuideContentView
import presentation.views.GuideComingSoonView
import presentation.views.GuideGetStartedView as GuideGetStarted
import presentation.views.LoadingView
import presentation.views.ErrorView as showErrorView
import app.mealdetails.screens.ErrorNavigationCallbacks

@Composable
fun GuideTabScreen(
    paddingTop: Dp,
    showBlurBg: Boolean,
    hazeState: HazeState,
    state: MealGuideState,
    screenListener: ErrorNavigationCallbacks
) {
    when (state) {
        is MealGuideState.ComingSoon -> {
            // The coming-soon view adds 32.dp to the caller's paddingTop, so a paddingTop of 60.dp
            // becomes 92.dp.
            GuideComingSoonView(32.dp + paddingTop) { screenListener.onContactSupport() }
        }

        is MealGuideState.Loading -> {
            LoadingView()
        }

        is MealGuideState.Error -> {
            showErrorView { screenListener.onSecondaryAction() }
        }

        is MealGuideState.GuideContent -> {
            // GuideContentView takes the padding as a raw Float through Dp.value, so 56.dp arrives
            // as 56f. It is the only branch that uses showBlurBg and hazeState.
            GuideContentView(
                paddingTop.value,
                showBlurBg,
                hazeState,
                state.data,
                screenListener
            )
        }

        is MealGuideState.NoGuideAvailable -> {
            // Unlike the coming-soon branch, this one passes paddingTop through unchanged.
            GuideGetStarted(
                paddingTop,
            ) { screenListener.onPrimaryAction() }
        }

        is MealGuideState.Generating -> {
            GeneratingView(
                data = state.data
            )
        }
    }
}
