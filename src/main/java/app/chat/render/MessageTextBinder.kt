/*
 * A fun interface, so a lambda can render a message item into a TextView.
 */
package app.chat.render

import android.widget.TextView
import messagelist.ChatItems

internal fun interface MessageTextBinder {
    fun bind(textView: TextView, messageItem: ChatItems.TextMessageItem)
}
