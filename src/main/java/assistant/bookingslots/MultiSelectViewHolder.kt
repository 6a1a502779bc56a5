/*
 * Shows an assistant message row and, for the newest message whose action result is not 1, opens a
 * multi-select screen through the ChatView listener. It records the message's server id in
 * AssistantPreference before opening. It skips the screen when that id is already recorded, so
 * rebinding the same message does not reopen it.
 */
package assistant.bookingslots

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.binding3.IncludedRowContainerBinding

import chat.ChatView

import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.model.MultiSelectData
import com.obvivio.basic.assistant.views.BaseMessageViewHolder

import json.GsonProvider

class MultiSelectViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val listener: ChatView
) :
    BaseMessageViewHolder<IncludedRowContainerBinding>(
        IncludedRowContainerBinding.inflate(
            layoutInflater,
            parent,
            false
        ), linkMovement
    ) {

    private val preference = AssistantPreference.instance

    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        bindCommonMessage(binding.viewAssistantMsg, message)
        if (message.actionResult != 1 && isLastMessage) {
            val currentId = message.serverId
            // A null server id skips this check and is never recorded, so such a message can open
            // the screen on every bind.
            if (currentId != null && preference.isMultiSelectScreenShown(currentId)) {
                return
            }
            message.messageExtras?.extras?.actionableView?.let { view ->
                val model: MultiSelectData
                // Parameters that fail to parse leave only the common message content shown, and
                // no screen opens.
                try {
                    model = GsonProvider.getGson().fromJson(view.parameters, MultiSelectData::class.java)
                } catch (e: Exception) {
                    return
                }
                // The id is recorded only for enabled models, so a disabled model is parsed again
                // on each bind.
                if (model.isEnabled) {
                    message.serverId?.let { preference.addMultiSelectScreenShownId(it) }
                    listener.showMultiSelect(message, model)
                }
            }
        }
    }

    override fun setRootVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.viewAssistantMsg.header.root.visibility = visibility
    }

}
