/*
 * Gson request body for booking a slot, with chat messages attached.
 */
package com.obvivio.basic.booking_scheduler.model

import com.google.gson.annotations.SerializedName

class BookingRequest(
    @SerializedName("slot_id") private var slotId: Int,
    @SerializedName("client_username") private var clientUsername: String,
    @SerializedName("source_id") private var sourceId: Int,
    @SerializedName("chat_history") private var chatHistory: List<ChatMessage>
) {
    /**
     * Without a chat, chat_history is serialized as an empty list, not left out.
     */
    constructor(slotId: Int, clientUsername: String, sourceId: Int) :
        this(slotId, clientUsername, sourceId, emptyList())
}
