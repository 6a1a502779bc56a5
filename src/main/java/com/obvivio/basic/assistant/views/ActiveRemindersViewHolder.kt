/*
 * Renders a reminders card inside an assistant chat message and turns taps on its rows into
 * follow-up chat messages. bindMessage parses the native-view parameters into ActiveRemindersData,
 * shows the header icons only for the "view" operation, and builds the rows through bindReminders.
 * The action field is shared state: bindMessage seeds it from the operation, and onClick
 * overwrites it from the left or right header icon before the rows are rebuilt. A row tap
 * substitutes the reminder's name into the edit or delete message, adds its id to the matching
 * context and passes both to ChatView.sendText.
 */
package com.obvivio.basic.assistant.views

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import chat.ChatView
import com.google.gson.JsonObject
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.ActiveRemindersData
import databinding.CheckableItemBinding
import app.binding3.ItemCardBinding
import json.GsonProvider

class ActiveRemindersViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val listener: ChatView
) : BaseMessageViewHolder<ItemCardBinding>(
    ItemCardBinding.inflate(layoutInflater, parent, false),
    linkMovement
), View.OnClickListener {

    /**
     * Holds the last successfully parsed payload, so the header icons can rebuild the rows without
     * reparsing the message.
     */
    private var remindersData: ActiveRemindersData? = null
    /**
     * Selects the row mode in bindReminders: "view", "edit" or "delete". Any other value leaves
     * every row image at its inflated default, with no listener attached.
     */
    private var action: String? = null

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Mutates the given context in place by setting parameters.reminder_id. If the context has no
     * "parameters" entry, nothing is added and the context is sent unchanged.
     */
    private fun addReminderId(
        context: JsonObject,
        reminderId: Int
    ) {
        context.asJsonObject?.get("parameters")?.asJsonObject?.addProperty("reminder_id", reminderId)
    }

    /**
     * For example, tapping the left icon switches every row to delete mode, so each row shows its
     * left image, which sends a delete request for that reminder.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.leftIcon.id -> {
                action = "delete"
                remindersData?.let { bindReminders(it) }
            }
            binding.rightIcon.id -> {
                action = "edit"
                remindersData?.let { bindReminders(it) }
            }
        }
    }

    override fun bindMessage(message: MessageUIModel, prevMessage: MessageUIModel?, isLastMessage: Boolean) {
        val footerBinding = binding.viewAssistantMsg
        bindCommonMessage(footerBinding, message)

        // The parameters come from the message extras. Any null along this chain leaves data null.
        val data = message.messageExtras?.getExtras()?.getNativeView()?.getParameters()

        // A parse failure hides the whole card and returns early. In that case remindersData keeps
        // whatever value it held before this call.
        try {
            remindersData =
                GsonProvider.getGson().fromJson(data, ActiveRemindersData::class.java)
        } catch (e: Exception) {
            binding.cardView.gone()
            return
        }
        binding.cardView.visible()

        // Only the "view" operation offers the header icons for switching into edit or delete
        // mode.
        if (remindersData?.operation == "view") {
            binding.leftIcon.visible()
            binding.rightIcon.visible()
        } else {
            binding.leftIcon.gone()
            binding.rightIcon.gone()
        }

        binding.leftIcon.setOnClickListener(this)
        binding.rightIcon.setOnClickListener(this)

        // Resets the mode on every bind, so a mode chosen by an earlier icon tap does not carry
        // over to a recycled holder.
        action = remindersData?.operation
        // When parsing yields null, the rows left over from a previous bind are cleared.
        remindersData?.let { bindReminders(it) } ?: binding.bodyLayout.removeAllViews()
    }

    private fun bindReminders(data: ActiveRemindersData) {
        val reminders = data.getReminders()
        // Rows are rebuilt from scratch each time, so repeated binds or mode switches never stack
        // duplicate rows.
        binding.bodyLayout.removeAllViews()
        for (reminder in reminders) {
            val checkableItem = CheckableItemBinding.inflate(layoutInflater, binding.bodyLayout, false)
            checkableItem.titleText.text = reminder.getEventName()
            checkableItem.subtitleText.text = reminder.getReminderSummary()

            // Each mode shows at most one row image. The image's listener captures this specific
            // reminder.
            when (action) {
                "view" -> {
                    checkableItem.checkBox?.gone()
                    checkableItem.rightImage?.gone()
                    checkableItem.leftImage?.gone()
                    checkableItem.checkBox.setOnClickListener {
                    }
                }
                "edit" -> {
                    checkableItem.checkBox?.gone()
                    checkableItem.rightImage?.visible()
                    checkableItem.leftImage?.gone()
                    checkableItem.rightImage.setOnClickListener {
                        onEditClick(data, reminder, it)
                    }
                }
                "delete" -> {
                    checkableItem.checkBox?.gone()
                    checkableItem.rightImage?.gone()
                    checkableItem.leftImage?.visible()
                    checkableItem.leftImage.setOnClickListener {
                        onDeleteClick(data, reminder, it)
                    }
                }
            }

            binding.bodyLayout.addView(checkableItem.root)
        }
    }

    private fun onEditClick(
        data: ActiveRemindersData,
        reminder: ActiveRemindersData.ReminderData,
        view: View
    ) {
        // For example, an edit message "Change {event_name}" for a reminder named "Gym" becomes
        // "Change Gym".
        val text = data.getEditMessage().replace("{event_name}", reminder.getEventName())
        val context = data.getEditContext()
        addReminderId(context, reminder.getReminderId())
        listener.sendText(text, context, true)
        data.getEditContext()
    }

    private fun onDeleteClick(
        data: ActiveRemindersData,
        reminder: ActiveRemindersData.ReminderData,
        view: View
    ) {
        val text = data.getDeleteMessage().replace("{event_name}", reminder.getEventName())
        val context = data.getDeleteContext()
        addReminderId(context, reminder.getReminderId())
        listener.sendText(text, context, true)
    }

    override fun setRootVisible(show: Boolean) {
        binding.viewAssistantMsg.header.root.run {
            if (show) visible() else gone()
        }
    }
}
