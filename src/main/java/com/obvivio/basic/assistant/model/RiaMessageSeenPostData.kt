package com.obvivio.basic.assistant.model

import ed.c

/**
 * The message id is held privately, so the object can only be passed along, not read.
 */
class RiaMessageSeenPostData(@c("message_id") private val messageId: Long)
