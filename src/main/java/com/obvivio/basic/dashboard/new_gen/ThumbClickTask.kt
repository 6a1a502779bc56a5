/*
 * Handles a thumb up or down tap on the timeline feedback card. It tracks the action, marks the
 * chosen thumb, and submits the rating. It then either shows the follow-up state the submission
 * returns, or shows a thank-you state for two seconds before hiding the card.
 */
package com.obvivio.basic.dashboard.new_gen

import analytics2.NextGenAnalytics
import com.obvivio.base.utils.CrashReporter
import com.obvivio.rating.QuestionStyle
import com.obvivio.rating.ThumbSignal
import com.obvivio.rating.domain.usecase.FeedbackFeature
import feedback.model.FeedbackState
import kotlinx.coroutines.delay

internal class ThumbClickTask(
    private val signal: ThumbSignal,
    private val model: NewGenDashboardViewModel,
) {

    suspend operator fun invoke() {
        try {
            // Up is tracked as "positive"; every other signal is tracked as "negative".
            NextGenAnalytics.trackFeedbackLoopAction(
                "positive".takeIf { signal == ThumbSignal.Up }
                    ?: "negative",
                FeedbackFeature.Timeline,
            )
            val state = model.timelineController.uiState.value
            // The selected thumb is only recorded when the card is currently in ThumbState, so
            // other states stay unchanged.
            if (state is FeedbackState.ThumbState) {
                model.timelineController.setState(state.copy(selectedThumb = signal))
            }
            val newState = model.featureFeedbackHelperLazy.get().submitThumbRating(
                signal,
                QuestionStyle.CheckBox,
            )
            // Any state other than NoneState is a follow-up step, so it is shown and the thank-you
            // sequence is skipped.
            if (newState != FeedbackState.NoneState) {
                model.timelineController.setState(newState)
                return
            }
            // Show the thank-you state briefly, then hide the feedback card
            model.timelineController.setState(FeedbackState.ThankState)
            delay(2000L)
            model.timelineController.setState(FeedbackState.NoneState)
        } catch (e: Exception) {
            // A failure anywhere above still ends the card with the same thank-you and hide
            // sequence.
            CrashReporter.logExceptionWithTag(e, "dashboard_v3")
            model.timelineController.setState(FeedbackState.ThankState)
            delay(2000L)
            model.timelineController.setState(FeedbackState.NoneState)
        }
    }
}
