/*
 * Supplies the composer's right-hand buttons and switches between camera, audio record and send
 * for each composer state it receives. bindComposerState stores two feature flags and the state
 * listener and sets a first button layout. Later states arriving through e recompute visibility
 * from those flags, so bindComposerState should run first; otherwise both flags stay false and the
 * listener is skipped. Clicks go out through onCameraButtonClick and onSendButtonClick, and
 * touches on the audio button go through recordAudioButtonTouchListener.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.isVisible

import actions.Command

import app.binding3.ThreeIconsBinding

import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.ui.common.state.messages.composer.MessageComposerState

import app.chat.composer.MessageComposerContext

import io.getstream.chat.android.ui.feature.messages.composer.content.h0_2
import io.getstream.chat.android.ui.feature.messages.composer.content.q0_2

/**
 * Custom MessageComposer Trailing Content
 *
 * Right side of the MessageComposer container with configurable action
 * - Camera Button (When there is nothing to send)
 * - Record Audio Button (For OneConnectVoiceNote feature)
 * - Send message button (Default)
 */
class CustomMessageComposerTrailingContent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), h0_2, q0_2 {

    private val binding: ThreeIconsBinding

    override var recordAudioButtonTouchListener: ((MotionEvent) -> Boolean)? = null

    override var sendMessageButtonClickListener: (() -> Unit)? = null

    // Set in bindComposerState
    private lateinit var messageComposerStateListener: MessageComposerStateListener

    var onCameraButtonClick: () -> Unit = {}
    var onSendButtonClick: () -> Unit = {}

    private var isGardeLinEnabled = false
    private var isOneConnectVoiceNoteEnabled = false

    init {
        // Inflate binding layout
        binding = ThreeIconsBinding.inflateInto(LayoutInflater.from(context), this)
        // Setting default touch/click listeners
        setupClickListeners()
    }

    override fun f(messageComposerContext: MessageComposerContext) {
        // The composer context is not used
    }

    override fun e(state: MessageComposerState) {
        // The lateinit guard lets states that arrive before bindComposerState update the buttons
        // without throwing.
        if (::messageComposerStateListener.isInitialized) {
            messageComposerStateListener.onStateChanged(state)
        }

        val hasSendPermission = state.ownCapabilities.contains("send-message")
        val isMessageTextEmpty = state.inputValue.trim().isEmpty()
        val areAttachmentsEmpty = state.attachments.isEmpty()
        val isReplying = state.validationErrors.isNotEmpty()
        val isCommandActive = state.action is Command
        // Example: empty text, no attachments, no command, no validation errors and send
        // permission give false, and typing "hi" gives true. Any validation error, or a missing
        // send-message capability, forces false whatever the input.
        val hasSomethingToSend =
            !(isMessageTextEmpty && areAttachmentsEmpty && !isCommandActive || isReplying || !hasSendPermission)
        val voiceRecordingAttachment =
            state.attachments.find { it.type == "voiceRecording" }

        // The camera shows only while nothing is sendable, so typing replaces it with send.
        val canShowCameraButton = isGardeLinEnabled && !hasSomethingToSend
        // Audio needs empty text, no attachments of any kind, no validation errors, send
        // permission and the voice-note flag.
        val canShowAudioRecordButton =
            isMessageTextEmpty && !isReplying && hasSendPermission && isOneConnectVoiceNoteEnabled &&
                    voiceRecordingAttachment == null && areAttachmentsEmpty
        val isConnected = state.connectionState is ConnectionState.Connected
        // Hides the whole trailing area while disconnected. The button choices below are still
        // updated, so they are correct when the connection returns.
        binding.root.isVisible = if (isConnected) true else false

        when {
            // Camera and audio may both show at once, and send is hidden whenever either one
            // shows. Otherwise send shows and stays disabled until there is something to send.
            canShowCameraButton || canShowAudioRecordButton -> {
                binding.buttonCamera.isVisible = canShowCameraButton
                binding.buttonAudio.isVisible = canShowAudioRecordButton
                binding.buttonSend.isVisible = false
            }

            else -> {
                binding.buttonAudio.isVisible = false
                binding.buttonCamera.isVisible = false
                binding.buttonSend.isVisible = true
                binding.buttonSend.isEnabled = hasSomethingToSend
            }
        }
    }

    /**
     * Only the audio button can be looked up by key; any other key yields null.
     */
    override fun d(key: String): View? {
        return when (key) {
            "record_audio_button" -> binding.buttonAudio
            else -> null
        }
    }

    /**
     * Audio button touches are consumed only when recordAudioButtonTouchListener is set and
     * returns true; with no listener they return false. The lint suppression covers a touch
     * handler that never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupClickListeners() {
        // Camera button
        binding.buttonCamera.setOnClickListener {
            onCameraButtonClick()
        }

        // Send button
        binding.buttonSend.setOnClickListener {
            onSendButtonClick()
        }

        // Record audio button
        binding.buttonAudio.setOnTouchListener { view, event ->
            recordAudioButtonTouchListener?.invoke(event) == true
        }
    }

    fun bindComposerState(
        isGardeLinEnabled: Boolean,
        isOneConnectVoiceNoteEnabled: Boolean,
        messageComposerStateListener: MessageComposerStateListener,
    ) {
        this.messageComposerStateListener = messageComposerStateListener
        this.isGardeLinEnabled = isGardeLinEnabled
        this.isOneConnectVoiceNoteEnabled = isOneConnectVoiceNoteEnabled

        // With both features off, send shows disabled until a state update enables it.
        if (!isGardeLinEnabled && !isOneConnectVoiceNoteEnabled) {
            binding.buttonAudio.isVisible = false
            binding.buttonCamera.isVisible = false
            binding.buttonSend.isVisible = true
            binding.buttonSend.isEnabled = false
            return
        }
        // This is the layout before any state arrives: both feature buttons may show and send is
        // hidden. The next call to e replaces it.
        binding.buttonAudio.isVisible = isOneConnectVoiceNoteEnabled
        binding.buttonCamera.isVisible = isGardeLinEnabled
        binding.buttonSend.isVisible = false
    }
}
