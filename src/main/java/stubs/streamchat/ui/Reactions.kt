/*
 * Part of the Stream Chat UI stand-in (stubs/streamchat/ui): the reactions under a message, shown as
 * each reaction type with its count; a tap reports the first reaction. Only the members this app's
 * callers use; not the maker's code.
 */
package io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Reaction

class ViewReactionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun interface ReactionClickListener {
        fun onReactionClick(reaction: Reaction)
    }

    private var reactions: List<Reaction> = emptyList()
    private var reactionClickListener: ReactionClickListener? = null

    init {
        setOnClickListener { reactions.firstOrNull()?.let { reactionClickListener?.onReactionClick(it) } }
    }

    fun setReactionClickListener(listener: ReactionClickListener) {
        reactionClickListener = listener
    }

    /** Shows the message's reactions, lined up on the side of the message's author. */
    fun setMessage(message: Message, isMyMessage: Boolean) {
        reactions = (message.ownReactions + message.latestReactions).distinctBy { it.type to it.userId }
        text = reactions.groupingBy { it.type }.eachCount().entries.joinToString("  ") { "${it.key} ${it.value}" }
        gravity = if (isMyMessage) Gravity.END else Gravity.START
    }
}
