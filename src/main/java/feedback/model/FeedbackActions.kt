/*
 * Callbacks a feedback screen invokes for thumb choice, submission, skip and retry.
 */
package feedback.model

import com.obvivio.rating.ThumbSignal

interface FeedbackActions {
    fun onThumbSelected(thumbSignal: ThumbSignal)
    fun onSubmitFeedback(checkedIds: List<Int>, typedFeedback: String)
    fun onSkip()
    fun onRetry()
}
