package com.obvivio.basic.booking_scheduler.model

import com.google.gson.annotations.SerializedName as c

/**
 * Serialized fields use the names in the annotations; chatHistory goes out as "chat_history".
 */
class BookingRequest(
    @c("slot_id") private var slotId: Int,
    @c("client_username") private var clientUsername: String,
    @c("source_id") private var sourceId: Int,
    @c("chat_history") private var chatHistory: List<ChatMessage>
) {
    /**
     * Books a slot with an empty chat history.
     */
    constructor(slotId: Int, clientUsername: String, sourceId: Int) :
        this(slotId, clientUsername, sourceId, emptyList())
}
