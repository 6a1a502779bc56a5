/*
 * Stand-in for the Stream Chat client's new-message event (io.getstream.chat.android.client.events),
 * which no registry here serves: the in-memory ChatClient sends it to a channel's subscribers when a
 * message is sent. Only the members this app's callers use; not the maker's code.
 */
package io.getstream.chat.android.client.events

import chat.events.ChatEvent
import io.getstream.chat.android.models.Message
import java.util.Date

data class NewMessageEvent(
    override val type: String = "message.new",
    override val createdAt: Date,
    override val rawCreatedAt: String,
    val cid: String,
    val message: Message,
) : ChatEvent()
