/*
 * Request body that Gson writes as a single message_id number.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName

class RiaMessageSeenPostData(@SerializedName("message_id") private val messageId: Long)
