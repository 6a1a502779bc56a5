package app.assistant.api

import com.google.gson.annotations.SerializedName as c

/**
 * Any field missing from the response keeps its default: false, 0, or an empty name.
 */
class AssistantInitializeResponse {
    @c("is_initialized_now")
    val isInitializedNow: Boolean = false

    @c("group_id")
    private val groupId = 0

    @c("room_id")
    private val roomId = 0

    @c("challenge_id")
    private val challengeId = 0

    @c("assistant_name")
    val assistantName: String = ""
}
