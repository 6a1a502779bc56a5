/*
 * Gson model of a sync reply: a sync token plus the changed messages, null when absent.
 */
package chat.message

import com.google.gson.annotations.SerializedName

class SyncResponse {

    @SerializedName("sync_token")
    val syncToken = 0

    @SerializedName("updates")
    val updates: List<ChatMessage>? = null
}
