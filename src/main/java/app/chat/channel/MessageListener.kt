package app.chat.channel

import chat.channel.state.ChannelState
import io.getstream.chat.android.models.Message

/**
 * Processes incoming messages of a channel.
 */
internal interface MessageListener {

    /**
     * Processes new message.
     *
     * @param message - Message to be processed.
     */
    fun onNewMessage(message: Message)

    /**
     * Processes reply to a message.
     *
     * @param repliedMessage - Thread parent message with update.
     */
    fun onReply(repliedMessage: Message?)

    /**
     * Refreshes with current state of [messages].
     */
    fun updateMessages(messages: List<Message>, shouldRefreshMessages: Boolean)

    /**
     * State of the channel.
     */
    val state: ChannelState
}
