package app.chat.state

import io.getstream.chat.android.models.ChannelMute
import io.getstream.chat.android.models.DraftMessage
import io.getstream.chat.android.models.TypingEvent

import kotlinx.coroutines.flow.StateFlow

/**
 * Interface for chat state data.
 * Provides flows for typing events, drafts, and channel mutes.
 */
interface ChatStateSource {
    /**
     * Each flow keeps its latest map or list, so collectors get the current state at once and then
     * every change.
     */
    fun getTypingEvents(): StateFlow<Map<String, TypingEvent>>
    fun getDrafts(): StateFlow<Map<String, DraftMessage>>
    /**
     * Thread drafts come in their own map, separate from channel drafts.
     */
    fun getThreadDrafts(): StateFlow<Map<String, DraftMessage>>
    fun getChannelMutes(): StateFlow<List<ChannelMute>>
}
