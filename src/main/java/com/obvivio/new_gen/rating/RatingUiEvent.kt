/*
 * Events the rating view model posts: Cleared resets, StateChanged carries a state.
 */
package com.obvivio.new_gen.rating

import feedback.model.FeedbackState

sealed interface RatingUiEvent {
    object Cleared : RatingUiEvent

    class StateChanged(val feedbackState: FeedbackState) : RatingUiEvent
}
