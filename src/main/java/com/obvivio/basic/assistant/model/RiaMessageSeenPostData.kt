package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName as c

/**
 * The message id is held privately, so the object can only be passed along, not read.
 */
class RiaMessageSeenPostData(@c("message_id") private val messageId: Long)
