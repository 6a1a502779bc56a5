/*
 * Declares the callbacks that chat components raise toward their host: refresh and loading state,
 * errors and plain messages, multi-select and expert-list prompts, rating and feedback results,
 * voice start, typing state and text changes, and sending questions with or without follow-up
 * context.
 */
package chat

import com.google.gson.JsonElement
import com.obvivio.basic.assistant.model.MessageFeedbackApiResponse
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.model.MultiSelectData
import com.obvivio.basic.models.Expert

interface ChatEvents {
    fun onDataRefreshed()

    fun hideLoading()

    fun showError(message: String?)

    fun showMultiSelect(message: MessageUIModel, multiSelectData: MultiSelectData)

    /**
     * The listener may be null, in which case there is nowhere to deliver the feedback result.
     */
    fun onRatingSelected(
        rating: Int,
        clickPosition: Int,
        listener: FeedbackCallback?
    )

    fun showMessage(message: String)

    fun showExpertList(message: MessageUIModel, expertList: ArrayList<Expert>)

    fun sendQuestion(
        question: MessageUIModel,
        fromVoiceInput: Boolean,
        isDirectUserInput: Boolean
    )

    fun onVoiceStart()

    fun onFeedbackSubmitted(rating: Int, response: MessageFeedbackApiResponse)

    fun isTyping(): Boolean

    fun clearChat()

    fun onSuggestionTapped(text: String)

    fun onScrolled2()

    fun onMessageInitiated(messageUIModel: MessageUIModel?, isInitiator: Boolean)

    /**
     * The follow-up context is a mutable list, so an implementer may change the list the caller
     * passed.
     */
    fun sendWithContext(
        question: String, followUpContext: MutableList<JsonElement>,
        isFromVoiceInput: Boolean, isDirectUserInput: Boolean
    )

    fun onTextChanged(text: String)
}
