/*
 * Holds message list items together with three flags, and each property defaults to an empty list
 * or false.
 */
package com.qualerex.sdk.chat.view.messages

import com.qualerex.sdk.chat.adapter.MessageListItem

data class MessageListItemWrapper(
    val items: List<MessageListItem> = listOf(),
    val hasNewMessages: Boolean = false,
    val isTyping: Boolean = false,
    val isThread: Boolean = false
)
