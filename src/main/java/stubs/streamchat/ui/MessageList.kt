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

/** Makes the rows of the message list. */
open class MessageListItemViewHolderFactory {
    open fun createItemView(parent: ViewGroup): TextView = TextView(parent.context).apply {
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }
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
    private var currentUserId: String? = null
    private var replyHandler: MessageReplyHandler? = null
    private var editHandler: MessageEditHandler? = null
    private var flagResultHandler: FlagMessageResultHandler? = null

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(factory.createItemView(parent).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        override fun getItemCount() = messages.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = messages[position]
            val textView = holder.itemView as TextView
            p.messageTextTransformer.transformAndApply(textView, message)
            textView.gravity = if (message.user.id == currentUserId) Gravity.END else Gravity.START
            textView.setOnLongClickListener { showActions(textView, message); true }
        }
    }

    private val list = RecyclerView(context).apply {
        id = x_2.F3
        layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        adapter = this@MessageListView.adapter
    }

    init {
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setMessageViewHolderFactory(factory: MessageListItemViewHolderFactory) {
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
        adapter.notifyDataSetChanged()
        if (messages.isNotEmpty()) list.scrollToPosition(messages.size - 1)
    }

    private fun showActions(anchor: TextView, message: Message) {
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
