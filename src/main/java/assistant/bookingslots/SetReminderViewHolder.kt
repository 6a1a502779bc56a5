/*
 * Renders a reminder card for an assistant message and turns taps on it into either a settings
 * screen or a chat reply. bindMessage parses the actionable-view parameters into SetReminderData
 * and keeps it, with the message, in fields that onClick and addReminderParams read later, so
 * clicks rely on a prior bind. Each place that needs recurrence details looks them up first in
 * AssistantPreference by the message's localId and falls back to those in the parsed reminder.
 * Tapping the caption area opens settings, the title sends the negative reply, and the subtitle
 * sends the positive reply with the reminder filled in.
 */
package assistant.bookingslots

import android.app.Activity
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import app.binding3.CardRowBinding

import chat.ChatView

import com.google.gson.JsonObject

import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.actionable_views.model.SetReminderData
import com.obvivio.basic.assistant.activity.AssistantReminderSettingsActivity
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.BaseMessageViewHolder
import com.obvivio.basic.utils.ToastUtils


import json.GsonProvider


class SetReminderViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val listener: ChatView
) :
    BaseMessageViewHolder<CardRowBinding>(CardRowBinding.inflate(layoutInflater, parent, false), linkMovement),
    View.OnClickListener {

    /**
     * Set by bindMessage; the casts to MessageUIModel in this class assume a bind has already
     * stored a message here.
     */
    private var currentMessage: MessageUIModel? = null
    private var reminder: SetReminderData? = null
    private val textColor = ContextCompat.getColor(context, R.color.text_color)
    private val mutedColor = ContextCompat.getColor(context, R.color.muted_color)
    private val accentColor = ContextCompat.getColor(context, R.color.accent_color)

    /**
     * Writes the reminder into the positive context's parameters object in place, so the JSON
     * later sent by the subtitle click carries operation add, the event name, the recurrence type
     * and the chosen recurrence details.
     */
    private fun addReminderParams(params: JsonObject) {
        // reminder_id is added only for a positive id; e.g. reminderId 12 adds it, while 0 or a
        // missing reminder leaves it out.
        if ((reminder?.reminderId ?: 0) > 0) {
            params.addProperty("reminder_id", reminder?.reminderId)
        }
        params.addProperty("operation", "add")
        params.addProperty("event_name", reminder?.eventName)
        params.addProperty("recurrence_type", reminder?.reminderType)

        // Stored details for this message's localId take precedence over the reminder's own, the
        // same order used in bindMessage.
        val details = AssistantPreference.instance.getRecurrenceDetails((currentMessage as MessageUIModel).localId)
            ?: reminder?.recurrenceDetails

        params.add(
            "recurrence_details",
            GsonProvider.getGson().toJsonTree(details)
        )
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            // Any of the three recurrence views opens the settings screen with request code 4839;
            // the result is delivered to the hosting Activity, not to this holder.
            binding.valueText.id, binding.iconImage.id, binding.captionText.id -> {
                currentMessage?.let {
                    val details = AssistantPreference.instance
                        .getRecurrenceDetails(it.localId)
                        ?: reminder?.recurrenceDetails
                    // The view's context is cast to Activity, so this holder needs an Activity
                    // context; a null localId or reminder type is passed as an empty string.
                    val activity = context as Activity
                    activity.startActivityForResult(
                        AssistantReminderSettingsActivity.createIntent(
                            context,
                            it.localId ?: "",
                            reminder?.reminderType ?: "",
                            details
                        ), 4839
                    )
                }
            }

            binding.titleText.id -> {
                // Sends the negative reply as a user message, using a default string when the
                // actionable view carries none.
                currentMessage?.messageExtras?.extras?.actionableView?.let { actionable ->
                    val negativeMessage =
                        actionable.negativeMessage ?: context.getString(R.string.default_negative_message)
                    listener.sendText(
                        negativeMessage,
                        actionable.negativeContext,
                        fromUser = true
                    )
                }
            }

            binding.subtitleText.id -> {

                val details = AssistantPreference.instance
                    .getRecurrenceDetails((currentMessage as MessageUIModel).localId)
                    ?: reminder?.recurrenceDetails

                // Without details there is nothing to schedule, so the positive reply is blocked
                // with a toast.
                if (details == null) {
                    ToastUtils.showMessage(context.getString(R.string.recurrence_not_set))
                    return
                }
                // The parameters object is edited before sendText so that the positiveContext
                // passed below already holds the reminder fields.
                currentMessage?.messageExtras?.extras?.actionableView?.let { actionable ->

                    actionable.positiveContext?.asJsonObject?.get("parameters")?.asJsonObject?.let { m ->
                        addReminderParams(m)
                    }

                    // Placeholders are replaced case-sensitively; e.g. "Remind me of {event_name}
                    // {time_phrase}" with eventName Yoga becomes "Remind me of Yoga " plus the
                    // readable recurrence without its prefix. A null positiveMessage falls back to
                    // the default string.
                    val positiveText = actionable.positiveMessage?.replace(
                        "{event_name}", reminder?.eventName ?: "",
                        ignoreCase = false
                    )?.replace(
                        "{time_phrase}",
                        details.getReadableRecurrenceStringWithoutPrefix(context),
                        ignoreCase = false
                    )
                    listener.sendText(
                        positiveText ?: context.getString(R.string.default_positive_message),
                        actionable.positiveContext,
                        fromUser = true
                    )
                }
            }
        }
    }

    public override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        bindCommonMessage(binding.viewAssistantMsg, message)
        // An action result of 1 hides the card; any other value rebuilds it from the message.
        if (message.actionResult != 1) {
            binding.cardView?.visibility = View.VISIBLE
            currentMessage = message
            val actionView = message.messageExtras?.extras?.actionableView
            try {
                reminder = GsonProvider.getGson().fromJson(
                    actionView?.parameters,
                    SetReminderData::class.java
                )
            } catch (ex: Exception) {
                // A parse failure hides the whole card and skips the listener setup below.
                binding.cardView?.visibility = View.GONE
                return
            }

            binding.footerText.text = reminder?.header
            binding.detailText.text = reminder?.eventName
            val details = AssistantPreference.instance.getRecurrenceDetails(message.localId)
                ?: reminder?.recurrenceDetails

            // With a recurrence, the caption and icon use the accent color and the subtitle the
            // normal text color; without one, an italic placeholder is shown and the subtitle is
            // muted.
            if (details != null) {

                binding.captionText.text = details.getReadableRecurrenceString(context)
                binding.captionText.setTextColor(accentColor)
                binding.iconImage.setColorFilter(accentColor)
                // Typeface.create with NORMAL strips an italic style that an earlier bind of this
                // reused view may have left; passing the current typeface straight through would
                // keep it.
                binding.captionText.setTypeface(Typeface.create(binding.captionText.typeface, Typeface.NORMAL), Typeface.NORMAL)
                binding.subtitleText.setTextColor(textColor)

            } else {
                binding.captionText.text =
                    context.getString(R.string.recurrence_placeholder)
                binding.captionText.setTextColor(textColor)
                binding.captionText.setTypeface(binding.captionText.typeface, Typeface.ITALIC)
                binding.iconImage.setColorFilter(textColor)
                binding.subtitleText.setTextColor(mutedColor)
            }

            // Listeners are attached on every bind; onClick tells the five views apart by id.
            binding.valueText.setOnClickListener(this)
            binding.iconImage.setOnClickListener(this)
            binding.captionText.setOnClickListener(this)
            binding.titleText.setOnClickListener(this)
            binding.subtitleText.setOnClickListener(this)

        } else {
            binding.cardView?.visibility = View.GONE
        }

    }

    override fun setRootVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.viewAssistantMsg.header.root.visibility = visibility
    }

}
