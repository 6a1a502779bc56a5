/*
 * Request body holding only the reverse sync token, which Gson serializes.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName

data class RiaConversationsPostData(@SerializedName("reverse_sync_token") private val reverseSyncToken: String?)
