/*
 * Binds a text message in two steps: a transformer supplied by the caller fills the TextView, then
 * mentioned users are highlighted.
 */
package app.chat.render

import android.widget.TextView
import mentions.MentionHighlighter
import messages.ChatItems

internal class MentionTextBinder(
    private val transformer: (TextView, ChatItems.TextMessageItem) -> Unit,
) : MessageTextBinder {
    override fun bind(textView: TextView, messageItem: ChatItems.TextMessageItem) {
        transformer(textView, messageItem)
        // Runs second, so it works on whatever the transformer left in the view.
        MentionHighlighter.bindMentions(textView, messageItem.message.mentionedUsers)
    }
}
