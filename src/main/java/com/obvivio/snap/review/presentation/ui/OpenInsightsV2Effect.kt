/*
 * Suspending effect that hands the insights payload carried by a review outcome to the supplied
 * callback.
 */
package com.obvivio.snap.review.presentation.ui

import com.obvivio.snap.insights.presentation.TorvaViaV2Payload
import com.obvivio.snap.review.presentation.viewmodel.ReviewOutcome
import kotlinx.coroutines.CoroutineScope

private class OpenInsightsV2Effect(
    private val onPayload: (TorvaViaV2Payload) -> Unit,
    private val outcome: ReviewOutcome
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The outcome must be a ReviewOutcomeInsightsV2, because any other subtype makes this cast
        // throw ClassCastException.
        onPayload((outcome as ReviewOutcome.ReviewOutcomeInsightsV2).payload)
    }
}
