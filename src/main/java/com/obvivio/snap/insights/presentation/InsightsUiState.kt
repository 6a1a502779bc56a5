/*
 * Models the loading, success and error states the insights screen renders. The view model
 * publishes one whole value at a time. Each state overrides toString with a short tag.
 */
package com.obvivio.snap.insights.presentation

import torvavia.model.TorvaViaResponse.TorvaVia
import ui.info.SnapDisclaimerUIData

internal sealed interface InsightsUiState {
    data object LoadingState : InsightsUiState {
        override fun toString(): String {
            return "Loading"
        }
    }

    /**
     * The title and disclaimer may be null, so the screen has to handle their absence.
     */
    data class SuccessState(
        val title: String?,
        val insights: List<TorvaVia>,
        val disclaimerUIData: SnapDisclaimerUIData?
    ) : InsightsUiState {
        override fun toString(): String {
            return "Success(title=$title, insights=$insights, disclaimerUIData=$disclaimerUIData)"
        }
    }

    data class ErrorState(
        val exception: Exception
    ) : InsightsUiState {
        override fun toString(): String {
            return "Error(exception=$exception)"
        }
    }
}
