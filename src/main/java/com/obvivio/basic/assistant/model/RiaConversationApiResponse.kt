/*
 * Gson target for a page of conversation messages with sync tokens. Reading messages throws if the
 * JSON lacked that key.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName

class RiaConversationApiResponse {

    @SerializedName("messages")
    lateinit var messages: List<AssistantAnswer>
        private set

    @SerializedName("reverse_sync_token")
    var reverseSyncToken: String? = null
        private set

    @SerializedName("forward_sync_token")
    var forwardSyncToken: String? = null
        private set
}
