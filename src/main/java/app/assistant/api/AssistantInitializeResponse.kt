/*
 * Response body for the initialize route; Gson overwrites these defaults, which stay in place for
 * any key the reply omits.
 */
package app.assistant.api

import com.google.gson.annotations.SerializedName

class AssistantInitializeResponse {
    @SerializedName("is_initialized_now")
    val isInitializedNow: Boolean = false

    @SerializedName("group_id")
    private val groupId = 0

    @SerializedName("room_id")
    private val roomId = 0

    @SerializedName("challenge_id")
    private val challengeId = 0

    @SerializedName("assistant_name")
    val assistantName: String = ""
}
