/*
 * Opens a channel by type and id and returns its message listener.
 */
package chat.channel.state

import app.chat.channel.MessageListener

internal interface ChannelHandleFactory {
    fun openChannel(channelType: String, channelId: String): MessageListener
}
