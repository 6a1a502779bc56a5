/*
 * Request body holding just the optional sync token string.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName

class AssistantInitiateResumeConversationPostData(@SerializedName("sync_token") private val syncToken: String?)
