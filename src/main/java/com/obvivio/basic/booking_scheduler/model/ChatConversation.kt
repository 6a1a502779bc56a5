package com.obvivio.basic.booking_scheduler.model

import ed.c

/**
 * Wraps messages under the "conversation" key.
 */
class ChatConversation(@c("conversation") private var chatHistory: ArrayList<ChatMessage>)
