/*
 * Renders a plain assistant text message through the base HTML helper. When the bound message
 * allows rating, it adds the relevant and not-relevant entries to its long-press menu.
 * contextMenuEnabled changes only in bindMessage, so the menu reflects the most recently bound
 * message, and before any bind it defaults to true.
 */
package com.obvivio.basic.assistant.views

import android.text.method.LinkMovementMethod
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.MessageUIModel
import app.binding3.IncludedRowBinding

class TextMessageViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod
) : BaseMessageViewHolder<IncludedRowBinding>(
    IncludedRowBinding.inflate(layoutInflater, parent, false),
    linkMovement,
) {
    /**
     * Refreshed from shouldShowRating on every bind.
     */
    private var contextMenuEnabled = true
    init {
        itemView.setOnCreateContextMenuListener(this)
    }

    public override fun onCreateContextMenu(
        menu: ContextMenu?,
        view: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // The base "use as context" entry is added ahead of the rating entries.
        super.onCreateContextMenu(menu, view, menuInfo)
        if (contextMenuEnabled && menu != null) {
            menu.add(0, R.id.menu_not_relevant, 0, R.string.not_relevant)
            menu.add(0, R.id.menu_relevant, 0, R.string.relevant)
        }
    }

    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        val contentBinding = binding.viewAssistantMsg
        bindCommonMessage(contentBinding, message)
        contextMenuEnabled = message.shouldShowRating
    }

    override fun setRootVisible(show: Boolean) {
        // Shows or hides only the header of the included message view, not the message body.
        val headerView = binding.viewAssistantMsg.header.root
        headerView.isVisible = show
    }
}
