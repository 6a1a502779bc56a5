/*
 * Stand-in for Stream Chat UI's message list (io.getstream.chat.android.ui.feature.messages.list),
 * which no registry here serves: a scrolling list of the channel's messages, the user's own at the
 * end side; a long press offers reply, edit (own messages) and flag. Only the members this app's
 * callers use; not the maker's code.
 */
package io.getstream.chat.android.ui.feature.messages.list

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.p
import app.resources.x_2
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Flag
import io.getstream.chat.android.models.Message
import io.getstream.result.Result
import messagelist.ChatItems
import messagelist.MessageListeners
import messagelist.MessageLongClickListener
import messagelist.MessagePayloadDiff
import messagelist.MessageViewHolder
import messagelist.ReactionViewClickListener

/** Makes the rows of the message list: a text row for each message unless a subclass says otherwise. */
open class MessageListItemViewHolderFactory {

    /** The listeners of the list that uses this factory; set when the list takes it. */
    var listenerContainer: MessageListeners? = null
        internal set

    open fun getItemViewType(item: ChatItems): Int = TEXT_MESSAGE

    open fun getItemViewTypeFromViewHolder(viewHolder: MessageViewHolder<out ChatItems>): Int = TEXT_MESSAGE

    open fun createViewHolder(parentView: ViewGroup, viewType: Int): MessageViewHolder<out ChatItems> =
        TextMessageViewHolder(createItemView(parentView), listenerContainer)

    open fun createItemView(parent: ViewGroup): TextView = TextView(parent.context).apply {
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        /** The view type of a plain text row. */
        const val TEXT_MESSAGE = 0
    }
}

/** A message's text, at the end side for the user's own messages; a long press offers the actions. */
private class TextMessageViewHolder(
    private val textView: TextView,
    listeners: MessageListeners?,
) : MessageViewHolder<ChatItems.TextMessageItem>(textView) {

    init {
        listeners?.let { container ->
            textView.setOnLongClickListener {
                container.messageLongClickListener.onMessageLongClick(data.message)
                true
            }
        }
    }

    override fun bindData(data: ChatItems.TextMessageItem, diff: MessagePayloadDiff) {
        p.messageTextTransformer.transformAndApply(textView, data.message)
        textView.gravity = if (data.isMine) Gravity.END else Gravity.START
    }

    override fun messageContainerView(): View = textView
}

class MessageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun interface MessageReplyHandler {
        fun onMessageReply(cid: String, message: Message)
    }

    fun interface MessageEditHandler {
        fun onMessageEdit(message: Message)
    }

    fun interface FlagMessageResultHandler {
        fun onHandleResult(result: Result<Flag>)
    }

    private var factory = MessageListItemViewHolderFactory()
    private var messages: List<Message> = emptyList()
    private var items: List<ChatItems.TextMessageItem> = emptyList()
    private var currentUserId: String? = null
    private var replyHandler: MessageReplyHandler? = null
    private var editHandler: MessageEditHandler? = null
    private var flagResultHandler: FlagMessageResultHandler? = null

    /** A long press on a row, or a tap on its reactions, offers the message's actions. */
    private val listeners = MessageListeners(
        messageLongClickListener = MessageLongClickListener { message -> showActions(rowOf(message), message) },
        reactionViewClickListener = ReactionViewClickListener { message -> showActions(rowOf(message), message) },
    )

    private val adapter = object : RecyclerView.Adapter<MessageViewHolder<out ChatItems>>() {
        override fun getItemViewType(position: Int) = factory.getItemViewType(items[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = factory.createViewHolder(parent, viewType)

        override fun getItemCount() = items.size

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: MessageViewHolder<out ChatItems>, position: Int) {
            (holder as MessageViewHolder<ChatItems>).bind(items[position])
        }
    }

    private val list = RecyclerView(context).apply {
        id = x_2.F3
        layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        adapter = this@MessageListView.adapter
    }

    init {
        factory.listenerContainer = listeners
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setMessageViewHolderFactory(factory: MessageListItemViewHolderFactory) {
        factory.listenerContainer = listeners
        this.factory = factory
        list.adapter = adapter
    }

    fun scrollToMessage(message: Message) {
        val index = messages.indexOfFirst { it.id == message.id }
        if (index >= 0) list.scrollToPosition(index)
    }

    fun setMessageReplyHandler(handler: MessageReplyHandler) {
        replyHandler = handler
    }

    fun setMessageEditHandler(handler: MessageEditHandler) {
        editHandler = handler
    }

    fun setFlagMessageResultHandler(handler: FlagMessageResultHandler) {
        flagResultHandler = handler
    }

    internal fun showMessages(messages: List<Message>, currentUserId: String?) {
        this.messages = messages
        this.currentUserId = currentUserId
        items = messages.map { ChatItems.TextMessageItem(it, it.user.id == currentUserId) }
        adapter.notifyDataSetChanged()
        if (messages.isNotEmpty()) list.scrollToPosition(messages.size - 1)
    }

    /** The row that shows the message, or the list itself when it is scrolled away. */
    private fun rowOf(message: Message): View {
        val index = items.indexOfFirst { it.message.id == message.id }
        return list.findViewHolderForAdapterPosition(index)?.itemView ?: this
    }

    private fun showActions(anchor: View, message: Message) {
        val menu = PopupMenu(context, anchor)
        menu.menu.add(0, 1, 0, "Reply")
        if (message.user.id == currentUserId) menu.menu.add(0, 2, 1, "Edit")
        menu.menu.add(0, 3, 2, "Flag")
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                1 -> replyHandler?.onMessageReply(message.cid, message)
                2 -> editHandler?.onMessageEdit(message)
                else -> ChatClient.instance().flagMessage(message.id)
                    .enqueue { result -> post { flagResultHandler?.onHandleResult(result) } }
            }
            true
        }
        menu.show()
    }
}
