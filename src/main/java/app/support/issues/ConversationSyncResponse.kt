/*
 * Gson target for a sync reply: messages whose entries may be null, plus sync_token, which is 0
 * when absent.
 */
package app.support.issues

import com.google.gson.annotations.SerializedName

class ConversationSyncResponse {
    @SerializedName("conversations")
    private var conversations: List<ChatMessage?>? = null

    @SerializedName("sync_token")
    var syncToken: Int = 0
        private set

    fun getConversations(): List<ChatMessage?>? {
        return conversations
    }
}
