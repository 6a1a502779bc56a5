package com.obvivio.basic.booking_scheduler.model

import com.google.gson.annotations.SerializedName as c

/**
 * Wraps messages under the "conversation" key.
 */
class ChatConversation(@c("conversation") private var chatHistory: ArrayList<ChatMessage>)
