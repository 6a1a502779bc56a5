/*
 * Gson wrapper sending a chat message list under the conversation key.
 */
package com.obvivio.basic.booking_scheduler.model

import com.google.gson.annotations.SerializedName

class ChatConversation(@SerializedName("conversation") private var chatHistory: ArrayList<ChatMessage>)
