/*
 * Gson model holding two lists of answers and a sync token. The lists are lateinit and throw on
 * read if absent.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName

class AssistantInitiateResumeConversationApiResponse {
    @SerializedName("initiators")
    lateinit var initiators: List<AssistantAnswer>
        private set

    @SerializedName("messages")
    lateinit var messages: List<AssistantAnswer>
        private set

    @SerializedName("sync_token")
    var syncToken: String? = null
        private set
}
