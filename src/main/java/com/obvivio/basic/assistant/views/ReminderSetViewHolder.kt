/*
 * Renders an assistant message confirming a reminder, as a card with three labels and two icon
 * buttons. bindMessage parses the native-view parameters into ReminderSetData, stores the result
 * in reminderData and wires both icons to this holder. onClick later reads that stored data to
 * send an edit or delete request through the chat listener.
 */
package com.obvivio.basic.assistant.views

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding3.CardIconsBinding
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.ReminderSetData
import chat.ChatView
import json.GsonProvider

class ReminderSetViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val listener: ChatView
) : BaseMessageViewHolder<CardIconsBinding>(
    CardIconsBinding.inflate(
        layoutInflater,
        parent,
        false
    ), linkMovement
),
    View.OnClickListener {

    /**
     * Written by bindMessage and read by onClick at click time, so a click always uses the last
     * successfully parsed data.
     */
    private var reminderData: ReminderSetData? = null

    /**
     * Each icon sends its template message with the literal {event_name} replaced case-sensitively
     * by the event name, together with its own context and true as the third argument. Nothing is
     * sent while reminderData is null.
     */
    final override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {

                // iconTwo sends the edit template and edit context; iconOne sends the delete pair.
                binding.iconTwo.id -> {
                    val editData = reminderData

                    if (editData != null) {
                        listener.sendText(
                            editData.editMessage.replace(
                                "{event_name}",
                                editData.eventName,
                                false
                            ),
                            editData.editContext,
                            true
                        )
                    }
                }

                binding.iconOne.id -> {
                    val deleteData = reminderData

                    if (deleteData != null) {
                        listener.sendText(
                            deleteData.deleteMessage.replace(
                                "{event_name}",
                                deleteData.eventName,
                                false
                            ),
                            deleteData.deleteContext,
                            true
                        )
                    }
                }
            }
        }
    }

    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        bindCommonMessage(binding.viewAssistantMsg, message)
        val extras =
            message.messageExtras?.extras?.nativeView

        try {
            // If parameters is null, Gson returns null. The card is then still shown with empty
            // labels, and clicks send nothing.
            reminderData = GsonProvider.gson()
                .fromJson(
                    extras?.parameters,
                    ReminderSetData::class.java
                )
        } catch (e: Exception) {
            // On a parse failure the card is hidden, but reminderData keeps its earlier value; a
            // later successful bind makes the card visible again.
            binding.cardView.visibility = View.GONE
            return
        }
        binding.cardView.visibility = View.VISIBLE

        binding.labelTwo.text = reminderData?.header
        binding.labelOne.text = reminderData?.eventName
        binding.labelThree.text = reminderData?.reminderSummary

        // Both listeners are attached on each successful bind, with this holder handling both
        // icons.
        binding.iconTwo.setOnClickListener(this)
        binding.iconOne.setOnClickListener(this)
    }

    override fun setRootVisible(show: Boolean) {
        if (show) {
            binding.viewAssistantMsg.header.root.visibility = View.VISIBLE
        } else {
            binding.viewAssistantMsg.header.root.visibility = View.GONE
        }
    }
}
