/*
 * Part of the Stream Chat UI stand-in (stubs/streamchat/ui): the message list's items, their view
 * holders and the listeners the list hands to them, under the names this app's code uses
 * (messagelist.*). Only the members this app's callers use; not the maker's code.
 */
package messagelist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.MessageListItemViewHolderFactory

/** One row of the message list. */
sealed class ChatItems {

    /** A message's text, shown at the end side when the current user wrote it. */
    data class TextMessageItem(
        val message: Message,
        val isMine: Boolean,
        private val hidden: Boolean = false,
    ) : ChatItems() {
        fun isHidden(): Boolean = hidden
    }
}

/** What changed in a row since it was last bound; a full bind when everything is set. */
data class MessagePayloadDiff(
    val text: Boolean = true,
    val reactions: Boolean = true,
    val user: Boolean = true,
) {
    companion object {
        @JvmField
        val FULL = MessagePayloadDiff()
    }
}

/** Told when a message row is long-pressed. */
fun interface MessageLongClickListener {
    fun onMessageLongClick(message: Message)
}

/** Told when a message's reactions are tapped. */
fun interface ReactionViewClickListener {
    fun onReactionViewClick(message: Message)
}

/** The listeners the message list passes to the view holders it creates. */
class MessageListeners(
    val messageLongClickListener: MessageLongClickListener,
    val reactionViewClickListener: ReactionViewClickListener,
)

/** A message list row; data is the item it was bound to last. */
abstract class MessageViewHolder<T : ChatItems>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    lateinit var data: T
        private set

    fun bind(data: T, diff: MessagePayloadDiff = MessagePayloadDiff.FULL) {
        this.data = data
        bindData(data, diff)
    }

    abstract fun bindData(data: T, diff: MessagePayloadDiff)

    /** The view that holds the message's content, if the row has one. */
    open fun messageContainerView(): View? = null
}

/** Makes the message list's rows (the list's own factory, under the name the app extends). */
typealias MessageViewHolderFactory = MessageListItemViewHolderFactory
