/*
 * Stand-in for the composer state of Stream Chat's UI common module
 * (io.getstream.chat.android.ui.common.state.messages.composer), which no registry here serves.
 * Only the members this app's callers use; not the maker's code.
 */
package io.getstream.chat.android.ui.common.state.messages.composer

import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.ui.common.state.messages.MessageAction

/** Audio recording in the composer; no recorder stands behind this stand-in, so it stays Idle. */
sealed class RecordingState {
    object Idle : RecordingState()
    object Overview : RecordingState()
}

/** What the composer holds: the typed text, attachments, the action on a message, and what may be sent. */
data class MessageComposerState(
    val inputValue: String = "",
    val attachments: List<Attachment> = emptyList(),
    val action: MessageAction? = null,
    val validationErrors: List<String> = emptyList(),
    val ownCapabilities: Set<String> = emptySet(),
    val connectionState: ConnectionState = ConnectionState.Offline,
    val recording: RecordingState = RecordingState.Idle,
)
