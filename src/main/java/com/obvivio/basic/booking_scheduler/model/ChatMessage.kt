package com.obvivio.basic.booking_scheduler.model

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields default to null when not given.
 */
class ChatMessage(
    @c("sender") private var sender: String? = null,
    @c("message") private var message: String? = null,
)
