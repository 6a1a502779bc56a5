package com.ixtevo.ai_diet_plan.presentation.views

import androidx.compose.runtime.Composable
import nutrition.insight.views.LoadingView
import components.showErrorView
import app.mealdetails.screens.ErrorScreenCallbacks
import app.ui.state2.GuideFollowUpState

@Composable
fun GuideFollowUpStateView(
    topPadding: Float,
    state: GuideFollowUpState,
    screenListener: ErrorScreenCallbacks,
) {
    // Exactly one view is shown for each state. Loading and Error ignore topPadding, and only
    // Content receives it.
    when (state) {
        is GuideFollowUpState.Loading -> {
            LoadingView()
        }
        is GuideFollowUpState.Error -> {
            // The dismiss action of the error view calls retry rather than closing the screen.
            showErrorView(
                onDismissClick = screenListener::onRetryClick,
            )
        }
        is GuideFollowUpState.Generating -> {
            GeneratingView(progressMessage = state.progressMessage)
        }
        is GuideFollowUpState.Content -> {
            GuideFollowUpView(
                topPadding = topPadding,
                data = state.guideContentData,
                screenListener = screenListener,
            )
        }
    }
}
