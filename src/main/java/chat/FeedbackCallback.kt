/*
 * Passed to onRatingSelected to receive the feedback API response.
 */
package chat

import com.obvivio.basic.assistant.model.MessageFeedbackApiResponse

interface FeedbackCallback {
    fun onFeedbackResult(apiResponse: MessageFeedbackApiResponse)
}
