/*
 * One chat entry with nullable sender and message, serialized under those keys.
 */
package com.obvivio.basic.booking_scheduler.model

import com.google.gson.annotations.SerializedName

class ChatMessage(
    @SerializedName("sender") private var sender: String? = null,
    @SerializedName("message") private var message: String? = null,
)
