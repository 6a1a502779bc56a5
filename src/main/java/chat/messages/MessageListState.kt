/*
 * Describes a channel's message list as values of type h, plus the channel id.
 */
package chat.messages

import ak1.h
import io.getstream.chat.android.models.Message

interface MessageListState {
    val messages: h<List<Message>>
    val isEmpty: h<Boolean>
    val hasNewer: h<Boolean>
    val lastMessage: h<Message?>
    val channelId: String
    val firstMessage: h<Message?>
    val loading: h<Boolean>
}
