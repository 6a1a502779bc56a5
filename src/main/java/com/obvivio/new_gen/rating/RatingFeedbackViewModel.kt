/*
 * Runs a thumbs and checkbox rating flow and a RiaVoice feedback prompt, exposing a Compose state
 * for the current form and a single-event stream for passing states. A thumb click and the
 * RiaVoice check each ask the helper for a FeedbackState on Dispatchers.Default. A NoneState
 * answer or a failure leads to finishFeedback, which posts ThankState and schedules a dismissal.
 * The shared job field holds that pending dismissal, and after its delay resetFeedback posts
 * Cleared.
 */
package com.obvivio.new_gen.rating

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.rating.QuestionStyle
import com.obvivio.rating.ThumbSignal
import com.obvivio.rating.data.model.RatingRemoteResponse
import com.obvivio.rating.domain.usecase.FeatureFeedbackHelper
import com.obvivio.rating.domain.usecase.FeedbackFeature
import feedback.model.FeedbackState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import analytics.BaseSingleEventLiveData
import analytics.SingleEventLiveData

class RatingFeedbackViewModel(
    private val featureFeedbackHelperLazy: q61.a_2<FeatureFeedbackHelper>,
) : ViewModel(), co1.a_2 {

    /**
     * The pending dismissal from scheduleDismiss; callers cancel it before scheduling another, so
     * one timer is pending at a time.
     */
    private var job: Job? = null

    private val mutableFeedbackState = mutableStateOf<FeedbackState>(FeedbackState.NoneState)
    val feedbackState: State<FeedbackState>
        get() = mutableFeedbackState

    /**
     * Built with Cleared as its starting content, so nothing shows before the first real event.
     */
    private val eventChannel = SingleEventLiveData<RatingUiEvent>(RatingUiEvent.Cleared)
    val events: BaseSingleEventLiveData<RatingUiEvent> = eventChannel

    fun resetFeedback() {
        // Drops the reference without cancelling it, since the dismissal coroutine calls this
        // itself as its last step.
        job = null
        eventChannel.postContent(RatingUiEvent.Cleared)
    }

    fun resetFeedbackState() {
        mutableFeedbackState.value = FeedbackState.NoneState
    }

    fun onThumbClick(
        thumbSignal: ThumbSignal,
        extraInfo: RatingRemoteResponse.ExtraInfo?,
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                mutableFeedbackState.value = featureFeedbackHelperLazy.get().getThumbFeedbackState(
                    thumbSignal = thumbSignal,
                    questionStyle = QuestionStyle.CheckBox,
                    extraInfo = extraInfo,
                ).run {
                    // A NoneState answer ends the flow at once: finishFeedback posts ThankState
                    // and dismisses after 2000 ms, while the form state stays NoneState.
                    if (this == FeedbackState.NoneState) {
                        finishFeedback()
                        FeedbackState.NoneState
                    } else {
                        this
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                finishFeedback()
                mutableFeedbackState.value = FeedbackState.NoneState
            }
        }
    }

    fun finishFeedback() {
        try {
            // The old timer is cancelled first so its resetFeedback cannot clear the thank-you
            // message early.
            job?.cancel()
            job = null
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
        }

        eventChannel.postContent(RatingUiEvent.StateChanged(FeedbackState.ThankState))
        // Uses a shorter delay than the 10000 ms default, so the thank-you message goes after two
        // seconds.
        scheduleDismiss(delayMs = 2000)
    }

    fun onCheckboxFeedbackSubmit(
        checkedIds: List<Int>,
        typedFeedback: String,
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                // DoneState is set before submitting, so the form closes whether or not the submit
                // succeeds, and the catch sets it again.
                mutableFeedbackState.value = FeedbackState.DoneState
                featureFeedbackHelperLazy.get().submitFeedback(
                    checkedIds = checkedIds,
                    typedFeedback = typedFeedback,
                )
            } catch (e: Exception) {
                ErrorLogger.logExceptionWithTag(e, "dashboard_v3")
                mutableFeedbackState.value = FeedbackState.DoneState
            }
        }
    }

    fun checkForRiaVoiceFeedback() {
        viewModelScope.launch(Dispatchers.Default) {
            // Cancels any earlier dismissal so it cannot post Cleared over the state posted below.
            job?.cancel()
            job = null

            try {
                val state =
                    featureFeedbackHelperLazy.get().getFeatureFeedbackState(
                        FeedbackFeature.RiaVoice,
                        QuestionStyle.Radio
                    )

                eventChannel.postContent(RatingUiEvent.StateChanged(state))
                // Uses the default 10000 ms; the success and failure paths both post an event and
                // schedule a dismissal.
                scheduleDismiss()
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                eventChannel.postContent(RatingUiEvent.StateChanged(FeedbackState.NoneState))
                scheduleDismiss()
            }
        }
    }

    private fun scheduleDismiss(delayMs: Long = 10000) {
        // Overwrites job without cancelling; finishFeedback and checkForRiaVoiceFeedback cancel
        // the old one before calling this.
        job = viewModelScope.launch(Dispatchers.Default) {
            delay(delayMs)
            resetFeedback()
        }
    }
}
