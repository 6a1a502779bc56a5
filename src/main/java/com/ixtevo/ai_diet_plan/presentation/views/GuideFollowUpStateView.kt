package com.ixtevo.ai_diet_plan.presentation.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.ixtevo.ai_diet_plan.domain.uistate.GuideFollowUpUIState
import presentation.views.ErrorView
import presentation.views.LoadingView
import app.mealdetails.screens.ErrorScreenCallbacks

@Composable
fun GuideFollowUpStateView(
    topPadding: Dp,
    state: GuideFollowUpUIState,
    screenListener: ErrorScreenCallbacks,
) {
    // Exactly one view is shown for each state. Loading and Error ignore topPadding, and only
    // the form receives it.
    when (state) {
        is GuideFollowUpUIState.Initial -> {
            LoadingView()
        }
        is GuideFollowUpUIState.Idle -> {
            // Polling failed: the error view's action tries again.
            ErrorView(
                onRetryClick = screenListener::onTryAgainClick,
            )
        }
        is GuideFollowUpUIState.Generating -> {
            GeneratingView(data = state.data)
        }
        is GuideFollowUpUIState.Success -> {
            GuideFollowUpView(
                topPadding = topPadding,
                data = state.uiData,
                screenListener = screenListener,
            )
        }
    }
}
