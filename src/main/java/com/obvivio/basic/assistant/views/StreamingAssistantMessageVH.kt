/*
 * Binds a finished assistant message into the same layout as the last-message holder, with no
 * streaming, follow-ups or context-menu gating. setUpView renders through bindAssistantMessage and
 * sets the time text. setVisible toggles only the message view.
 */
package com.obvivio.basic.assistant.views

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.basic.assistant.model.MessageUIModel
import markdown.TableEntryMarkdownAdapter
import databinding.AssistantLastMessageBinding

/**
 * ViewHolder for streaming assistant message.
 */
class StreamingAssistantMessageVH(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val tableEntryMarkdownAdapter: TableEntryMarkdownAdapter
) : BaseAssistantViewHolder<AssistantLastMessageBinding>(
    AssistantLastMessageBinding.inflate(layoutInflater, parent, false),
    linkMovement
) {
    private val timeFormatter by lazy { CalendarProvider.getTimeInAmPmFormatter() }
    init {
        // Long-pressing the item routes to this holder's context-menu callback.
        itemView.setOnCreateContextMenuListener(this)
    }

    override fun setUpView(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        bindAssistantMessage(
            binding().viewAssistantMsg,
            message,
            tableEntryMarkdownAdapter
        )
        // Only the text is set; tvDate's visibility keeps whatever the layout gives it.
        binding().tvDate.text = timeFormatter.format(message.createdAt())
    }

    override fun setVisible(show: Boolean) {
        binding().viewAssistantMsg.binding.root.visibility = if (show) View.VISIBLE else View.GONE
    }
}
