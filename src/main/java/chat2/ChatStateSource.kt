package chat2

import app.chat.models.ExAlsaTixUIData

/**
 * Provides the current chat state.
 */
interface ChatStateSource {
    /**
     * Null means there is no nudge data to show.
     */
    suspend fun loadState(): ExAlsaTixUIData?
    fun isReady(): Boolean
}
