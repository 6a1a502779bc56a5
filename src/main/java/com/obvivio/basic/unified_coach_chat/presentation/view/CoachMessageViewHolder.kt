/*
 * Renders one text message as a reply bubble with avatar, author name, time, reactions and a
 * collapsible body. Click handlers are wired once in init and read data only when clicked, so they
 * act on whatever message the holder is showing at that moment. bindData resets each reused view
 * on every call. Long bodies are collapsed after layout, and a tap on nameText expands them.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import app.binding3.ChatReactionsItemBinding

import app.resources.p as ChatUiProvider

import extensions.AnalysisInfo

import java.text.SimpleDateFormat
import java.util.Locale

import messagelist.ChatItems
import messagelist.MessageViewHolder
import messagelist.MessagePayloadDiff
import messagelist.MessageListeners

class CoachMessageViewHolder(
    parentView: ViewGroup,
    private val binding: ChatReactionsItemBinding = ChatReactionsItemBinding.inflate(
        LayoutInflater.from(parentView.context),
        parentView,
        false
    ),
    private val listeners: MessageListeners?,
) : MessageViewHolder<ChatItems.TextMessageItem>(binding.root) {

    private val timeFormat = "HH:mm"

    init {
        // With null listeners no handlers are set, and long presses get default handling.
        listeners?.let { listenerContainer ->
            binding.container.setOnLongClickListener {
                listenerContainer.messageLongClickListener.onMessageLongClick(data.message)
                // Returning true consumes the long press, so no ordinary click follows it.
                true
            }

            binding.messageText.setOnLongClickListener {
                listenerContainer.messageLongClickListener.onMessageLongClick(data.message)
                true
            }

            binding.reactions.setReactionClickListener { reaction ->
                listenerContainer.reactionViewClickListener.onReactionViewClick(data.message)
            }
        }
    }

    override fun bindData(data: ChatItems.TextMessageItem, diff: MessagePayloadDiff) {
        val message = data.message
        binding.avatar.setUser(message.user)
        binding.replyCountText.text = message.user.name
        val markwon = ChatUiProvider.messageTextTransformer
        markwon.transformAndApply(binding.messageText, message)
        val createdAt = message.createdAt
        // A null createdAt clears the time text so a reused holder shows no stale time.
        if (createdAt != null) {
            // HH:mm gives 24-hour time, such as 14:05 for five past two in the afternoon.
            val sf = SimpleDateFormat(
                timeFormat,
                Locale.ENGLISH
            )
            binding.timeText.text = sf.format(createdAt)
        } else {
            binding.timeText.text = ""
        }

        if (AnalysisInfo.hasReactions(message)) {
            binding.reactions.isVisible = true
        } else {
            binding.reactions.isVisible = false
        }

        binding.reactions.setMessage(
            message,
            data.isMine
        )

        // Clears any collapse left by a previous bind, so the check below measures the full text.
        binding.messageText.maxLines = Int.MAX_VALUE
        // post defers the check until the text is laid out and lineCount is known. For example, a
        // 9-line body shows 6 lines plus nameText as an expander, while a 7-line body shows in
        // full.
        binding.messageText.post {
            if (binding.messageText.lineCount > 7) {
                binding.nameText.isVisible = true
                binding.messageText.maxLines = 6

            } else {
                binding.messageText.maxLines = Int.MAX_VALUE
                binding.nameText.isVisible = false
            }
        }

        // The tap expands the body and hides itself; the next bind collapses it again if needed.
        binding.nameText.setOnClickListener {
            binding.messageText.maxLines = Int.MAX_VALUE
            binding.nameText.isVisible = false
        }
    }

    override fun messageContainerView(): View? = binding.container
}
