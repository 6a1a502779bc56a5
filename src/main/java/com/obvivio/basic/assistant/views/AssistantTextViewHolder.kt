/*
 * Shows an assistant message as a single text row. bindMessage parses the message text as HTML
 * into the title view, and the holder is set as the item view's context-menu listener when it is
 * created.
 */
package com.obvivio.basic.assistant.views

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup

import app.binding3.IncludedSectionBinding

import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.assistant.model.MessageUIModel

class AssistantTextViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod
) : BaseMessageViewHolder<IncludedSectionBinding>(
    IncludedSectionBinding.inflate(layoutInflater, parent, false),
    linkMovement
) {
    init {
        itemView.setOnCreateContextMenuListener(this)
    }

    /**
     * Left empty, so showing or hiding a header has no effect on this row.
     */
    override fun setRootVisible(show: Boolean) {
    }

    override fun bindMessage(message: MessageUIModel, prevMessage: MessageUIModel?, isLastMessage: Boolean) {
        binding.titleText.text = HtmlUtils.fromHtml(message.text)
    }

    /**
     * Clears any animation running on the divider view.
     */
    fun stopAnimation() {
        binding.divider.clearAnimation()
    }
}
