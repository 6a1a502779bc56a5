/*
 * Request body for a question: the required text, optional extras and sync token.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName

class AssistantQuestionPostData(
    @SerializedName("text") private val text: String,
    @SerializedName("extras") private val extras: MessageExtras?,
    @SerializedName("sync_token") private val syncToken: String?
)
