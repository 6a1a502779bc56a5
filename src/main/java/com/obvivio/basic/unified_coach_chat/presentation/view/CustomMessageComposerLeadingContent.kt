/*
 * A FrameLayout composer slot that inflates a layout holding a camera button and a send button,
 * and shows exactly one of them at a time. updateState works out from the composer state whether a
 * message can be sent. The gardeLinEnabled flag, set through setGardeLinEnabled, decides whether
 * the camera button takes the place of send when nothing can be sent. Clicks go to two callback
 * properties that callers can replace.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import databinding.LeadingContentBinding
import app.chat.composer.MessageComposerContext
import composerstate.ComposerState
import composeraction.DraftMessage
import composercontent.ComposerLeadingContent

class CustomMessageComposerLeadingContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ComposerLeadingContent {
    private val binding: LeadingContentBinding = LeadingContentBinding.inflate(LayoutInflater.from(context), this)
    private var gardeLinEnabled = false

    /**
     * The click listeners read this property each time they fire, so a value assigned after
     * construction still takes effect.
     */
    var onCameraButtonClick: () -> Unit = {}
    var onSendButtonClick: () -> Unit = {}

    init {
        bindClickListeners()
    }

    override fun attachComposerContext(messageComposerContext: MessageComposerContext) {
        // Not storing the context
    }

    override fun updateState(state: ComposerState) {
        // Sending needs the "send-message" capability; without it shouldSend stays false whatever
        // the input holds.
        val canSend = state.ownCapabilities.contains(
            "send-message"
        )

        val hasText = state.inputValue.trim().isNotEmpty()
        val hasMediaAttachments = state.attachments.isNotEmpty()
        // Despite its name, this is true when the state has no validation errors; it does not look
        // at the text.
        val isInputEmpty = state.validationErrors.isEmpty()

        val isReplying = state.action is DraftMessage

        // Example: input "  " trims to empty, with no attachments and an action that is not a
        // DraftMessage, so shouldSend is false.
        val shouldSend = (
            (hasText || hasMediaAttachments || isReplying) &&
                isInputEmpty &&
                canSend
            )

        // With the flag off, the send button is always shown and is disabled when shouldSend is
        // false. With the flag on and nothing to send, the camera button replaces send.
        if (shouldSend || !gardeLinEnabled) {
            binding.buttonCamera.visibility = View.GONE
            binding.buttonSend.visibility = View.VISIBLE
            binding.buttonSend.isEnabled = shouldSend
        } else {
            binding.buttonCamera.visibility = View.VISIBLE
            binding.buttonSend.visibility = View.GONE
        }
    }

    fun bindClickListeners() {
        binding.buttonCamera.setOnClickListener {
            onCameraButtonClick.invoke()
        }
        binding.buttonSend.setOnClickListener {
            onSendButtonClick.invoke()
        }
    }

    /**
     * Visibility changes at once without looking at the composer state, so enabling can show the
     * camera even while text is typed, until the next updateState runs.
     */
    fun setGardeLinEnabled(enabled: Boolean) {
        gardeLinEnabled = enabled
        if (enabled) {
            binding.buttonCamera.visibility = View.VISIBLE
            binding.buttonSend.visibility = View.GONE
        } else {
            binding.buttonCamera.visibility = View.GONE
            binding.buttonSend.visibility = View.VISIBLE
            binding.buttonSend.isEnabled = false
        }
    }
}
