/*
 * Shows an assistant message and, for messages that carry an actionable view, opens a full-screen
 * blocking activity once per message. bindMessage first binds the shared message content. It then
 * maps the payload's view type to one of two activity types and parses the JSON parameters into
 * the matching data class. A preference records the local id of the last message whose blocking
 * screen was launched. Rebinding the same message therefore does not launch it again.
 */
package com.obvivio.basic.assistant.views

import android.app.Activity
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding3.IncludedRowBinding
import chat.ChatView
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.activity.AssistantBlockingVH1Activity
import com.obvivio.basic.assistant.activity.AssistantBlockingVH2Activity
import com.obvivio.basic.assistant.model.BlockingVH1Data
import com.obvivio.basic.assistant.model.BlockingVH2Data
import com.obvivio.basic.assistant.model.MessageUIModel
import json.GsonProvider

// displays blocking screen
class ActionableMessageViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val listener: ChatView
) :
    BaseMessageViewHolder<IncludedRowBinding>(
        IncludedRowBinding.inflate(layoutInflater, parent, false),
        linkMovement
    ) {

    /**
     * The common message content is bound before any early return, so the row always shows its
     * text even when no blocking screen is launched.
     */
    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        // If the message has no actionable view, the row behaves like a plain assistant message.
        bindCommonMessage(binding.viewAssistantMsg, message)

        val actionableData = message.messageExtras?.extras?.actionableView ?: return
        //Show only one blocking screen for a message
        if (AssistantPreference.instance.blockingScreenShownLocalId == message.localId) return

        // view types of actionable data are offset by 200
        val viewType = (actionableData.viewType ?: 0) + 200
        // The holder's context must be an Activity, because both start calls need one; any other
        // context throws ClassCastException here.
        val context = this.context as Activity
        // For example, a payload viewType of 7 becomes 207 and opens the first activity, and 8
        // becomes 208 and opens the second. A null viewType becomes 200 and falls to the else
        // branch.
        when (viewType) {
            207 -> {
                val reminderActionableData = try {
                    GsonProvider.gson.fromJson(
                        actionableData.parameters,
                        BlockingVH1Data::class.java
                    )
                } catch (e: Throwable) {
                    // Parse failures are logged and swallowed so a bad payload cannot crash list
                    // binding.
                    CrashReporter.logException(e)
                    null
                }
                // The return skips the save below, so a failed parse leaves the stored id
                // unchanged and a later bind of this message tries again.
                if (reminderActionableData == null) return
                AssistantBlockingVH1Activity.start(context, message, reminderActionableData)
            }

            208 -> {
                val planActionableData = try {
                    GsonProvider.gson.fromJson(
                        actionableData.parameters,
                        BlockingVH2Data::class.java
                    )
                } catch (e: Throwable) {
                    CrashReporter.logException(e)
                    null
                }
                if (planActionableData == null) return
                AssistantBlockingVH2Activity.start(context, message, planActionableData)
            }

            else -> {
                // Unknown view types return before the save, so they never mark the message as
                // shown.
                return
            }
        }

        // The id is saved only after an activity start call. Because the check above compares
        // against this single stored id, rebinding the same message does not reopen its screen.
        AssistantPreference.instance.saveBlockingScreenShownLocalId(message.localId)
    }

    /**
     * Toggles only the header of the embedded assistant message view.
     */
    override fun setRootVisible(show: Boolean) {
        if (show) {
            binding.viewAssistantMsg.header.root.visible()
        } else {
            binding.viewAssistantMsg.header.root.gone()
        }
    }
}
