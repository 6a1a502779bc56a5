/*
 * Declares what a chat screen must render: loading, messages, multi-select and expert-list
 * prompts, feedback and retry controls, scrolling, and prefilled or auto-sent text.
 */
package chat

import com.google.gson.JsonElement
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.model.MultiSelectData
import com.obvivio.basic.models.Expert

interface ChatView {
    fun showLoading()
    fun showMultiSelect(message: MessageUIModel, multiSelectData: MultiSelectData)
    fun showMessage(message: String)
    /**
     * Unlike the matching ChatEvents method, the message may be null here.
     */
    fun showExpertList(message: MessageUIModel?, expertList: ArrayList<Expert>)
    fun onMessageClicked(message: MessageUIModel)
    fun scrollToBottom()
    fun showFeedback(message: MessageUIModel)
    fun showRetry(message: MessageUIModel)
    fun sendText(text: String, context: JsonElement?, autoSend: Boolean)
}
