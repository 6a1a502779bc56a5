/*
 * Holds the feedback state with the call-to-action label, deeplink and review-source flag.
 */
package app.feedbackui

import feedback.model.FeedbackState

data class BottomData(
    val feedbackUiState: FeedbackState,
    val ctaText: String,
    val deeplink: String,
    val fromNewReview: Boolean,
)
