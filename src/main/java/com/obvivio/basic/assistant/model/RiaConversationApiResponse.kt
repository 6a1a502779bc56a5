package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName as c

class RiaConversationApiResponse {

    @c("messages")
    lateinit var messages: List<AssistantAnswer>
        private set

    /**
     * Both tokens stay null when they are not set.
     */
    @c("reverse_sync_token")
    var reverseSyncToken: String? = null
        private set

    @c("forward_sync_token")
    var forwardSyncToken: String? = null
        private set
}
