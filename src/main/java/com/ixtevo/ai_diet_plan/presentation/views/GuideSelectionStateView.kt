/*
 * Maps each GuideSelectionState case to a view: a loader, the guide list, the generation progress
 * view or an error view. The listener is passed on only to the success and error cases.
 */
package com.ixtevo.ai_diet_plan.presentation.views

import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.toPersistentList
import presentation.views.GuideSelectionView
import presentation.views.LoadingView
import presentation.views.ErrorView as showErrorView
import app.mealdetails.screens.GuideSelectionListener
import app.ui.state2.GuideSelectionState

@Composable
fun GuideSelectionStateView(
    state: GuideSelectionState,
    screenListener: GuideSelectionListener,
) {
    when (state) {
        is GuideSelectionState.Loading -> {
            LoadingView()
        }

        is GuideSelectionState.Success -> {
            // The guides are copied into a persistent list on each recomposition of this branch.
            GuideSelectionView(
                guides = state.guides.toPersistentList(),
                screenListener = screenListener
            )
        }

        is GuideSelectionState.GeneratingState -> {
            GeneratingView(data = state.generationData)
        }

        is GuideSelectionState.Error -> {
            // The error view's action is routed to onProceed.
            showErrorView(screenListener::onProceed)
        }
    }
}
