/*
 * Filters message list items: a returns false only for text message items that are ephemeral Giphy
 * messages and report isHidden, and true for every other item.
 */
package chat.messages.ui

import app.chat.messages.isEphemeralGiphy
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import messagelist.ChatItems

object MessageVisibilityFilter : MessageListView.u_2 {
    private val hiddenItemPredicate =
        { item: ChatItems -> isHiddenItem(item) }

    override fun a(item: ChatItems): Boolean {
        return !hiddenItemPredicate(item)
    }

    private fun isHiddenItem(item: ChatItems): Boolean {
        return (item is ChatItems.TextMessageItem) && item.message.isEphemeralGiphy() && item.isHidden()
    }
}
