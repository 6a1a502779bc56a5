/*
 * Renders an assistant message whose markdown may contain tables. It passes the injected
 * TableEntryMarkdownAdapter so that the base helper draws into the container instead of the plain
 * text view. It then shows the message time and shows a mic icon for voice-type messages.
 */
package com.obvivio.basic.assistant.views

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.basic.assistant.model.MessageUIModel
import app.binding3.FlexboxTagsBinding
import markdown.TableEntryMarkdownAdapter
import assistant.followup.MessageTypeChecker

class TableEntryViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val tableEntryMarkdownAdapter: TableEntryMarkdownAdapter
) : BaseMessageViewHolder<FlexboxTagsBinding>(
    FlexboxTagsBinding.inflate(layoutInflater, parent, false),
    linkMovement,
) {
    /**
     * Created on the first bind and reused for every later message shown in this holder.
     */
    private val timeFormatter by lazy { DateUtils.getTimeInAmPmFormatter() }

    init {
        // Only the base "use as context" entry applies to this holder; it adds no rating entries.
        itemView.setOnCreateContextMenuListener(this)
    }

    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        with(binding) {
            setUpCommonMsgUiV2(viewAssistantMsg, message, tableEntryMarkdownAdapter)
            text.text = timeFormatter.format(message.date)
            // The mic icon is set in both branches, so a recycled holder never keeps the previous
            // message's state.
            if (MessageTypeChecker.isVoMessageType(message.messageType)) {
                ivMicIcon.isVisible = true
            } else {
                ivMicIcon.isGone = true
            }
        }
    }

    override fun setRootVisible(show: Boolean) {
        val headerView = binding.viewAssistantMsg.header.root
        headerView.isVisible = show
    }
}
