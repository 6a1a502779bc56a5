/*
 * Request body with an optional sync token and extras plus a primitive for_stream flag, which is
 * always written.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName

class AssistantInitiateConversationPostData(
    @SerializedName("sync_token") private val syncToken: String?,
    @SerializedName("extras") private val extras: MessageExtras?,
    @SerializedName("for_stream") private val forStream: Boolean
)
