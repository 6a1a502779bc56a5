package com.obvivio.basic.assistant.activity

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.StreamingQuariRioVH
import com.obvivio.basic.assistant.views.StreamingUserMessageVH
import databinding.SummaryCardBinding
import markdown.MarkdownTextRenderer

/**
 * The assistant chat's message list (AssistantActivityV2's `getChatAdapter()`, written from what its pieces call):
 * the conversation as the view model gives it, the user's questions as [StreamingUserMessageVH] rows (a question
 * that wasn't sent offers a retry) and the assistant's answers as text rows, their markdown rendered by the shared
 * [MarkdownTextRenderer]; [isLoading] while a question awaits
 * its answer, shown as the loader row ([StreamingQuariRioVH], flipping through its texts) below the messages, as the
 * assistant's list (AssistantRvAdapterV2) shows it.
 */
class AssistantChatAdapter(
    private val layoutInflater: LayoutInflater,
    private val retryListener: StreamingUserMessageVH.RetryListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val messages: MutableList<MessageUIModel> = ArrayList()
    private val linkMovement = LinkMovementMethod.getInstance() as LinkMovementMethod
    private var loading = false

    val isEmpty: Boolean
        get() = messages.isEmpty()

    fun isLoading(): Boolean = loading

    fun setLoading(loading: Boolean) {
        if (this.loading == loading) return
        this.loading = loading
        if (loading) notifyItemInserted(messages.size) else notifyItemRemoved(messages.size)
    }

    fun setMessages(list: List<MessageUIModel>) {
        messages.clear()
        messages.addAll(list)
        notifyDataSetChanged()
    }

    /** Shows [model] in its row: a message already listed (by its local id) is updated, a new one is appended. */
    fun addMessage(model: MessageUIModel) {
        val index = messages.indexOfFirst { it.localId.isNotEmpty() && it.localId == model.localId }
        if (index >= 0) {
            messages[index] = model
            notifyItemChanged(index)
        } else {
            messages.add(model)
            notifyItemInserted(messages.size - 1)
        }
    }

    fun getLastMessage(): MessageUIModel? = messages.lastOrNull()

    override fun getItemCount(): Int = messages.size + if (loading) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (position == messages.size) VIEW_STREAMING_LOADER
        else if (messages[position].fromUser) VIEW_USER_MESSAGE else VIEW_ASSISTANT_MESSAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_STREAMING_LOADER) StreamingQuariRioVH(parent, layoutInflater, linkMovement)
        else if (viewType == VIEW_USER_MESSAGE) StreamingUserMessageVH(parent, layoutInflater, linkMovement, retryListener)
        else AnswerHolder(SummaryCardBinding.inflate(layoutInflater, parent, false).also {
            // A row of the list: the borrowed card layout fills its parent, which would push the question out of view.
            it.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        })

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StreamingQuariRioVH) {
            holder.setUpView(MessageUIModel(isLoading = true), messages.lastOrNull(), true)
            holder.setLoading(loading)
            return
        }
        val message = messages[position]
        val previous = if (position > 0) messages[position - 1] else null
        when (holder) {
            is StreamingUserMessageVH -> holder.bind(message, previous, position == messages.size - 1)
            is AnswerHolder -> MarkdownTextRenderer.getInstance(holder.itemView.context).render(holder.binding.tvMsg, message.text)
        }
    }

    class AnswerHolder(val binding: SummaryCardBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val VIEW_USER_MESSAGE = 1
        private const val VIEW_ASSISTANT_MESSAGE = 2
        private const val VIEW_STREAMING_LOADER = 103
    }
}
