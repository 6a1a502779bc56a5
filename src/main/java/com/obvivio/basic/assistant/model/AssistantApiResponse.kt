/*
 * Gson model for a reply carrying answer lists, a sync token, ids and stream data, all read-only
 * outside parsing.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName

class AssistantApiResponse {
    /**
     * Both lists are lateinit, so if the key is missing, reading the property throws instead of
     * giving an empty list.
     */
    @SerializedName("response")
    lateinit var response: List<AssistantAnswer>
        private set

    @SerializedName("pending_messages")
    lateinit var pendingMessages: List<AssistantAnswer>
        private set

    @SerializedName("sync_token")
    var syncToken: String? = null
        private set

    @SerializedName("user_q_ts")
    var userQTimestamp: Long? = null
        private set

    @SerializedName("user_q_server_id")
    var userQServerId: Long? = null
        private set

    @SerializedName("stream")
    var stream: Boolean = false
        private set

    @SerializedName("stream_response")
    var streamResponse: StreamResponse? = null
        private set

    @SerializedName("question_id")
    var questionId: Int = 0
        private set
}
