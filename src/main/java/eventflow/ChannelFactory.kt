package eventflow

import kotlinx.coroutines.channels.Channel

/** Makes the one-shot event channels of the new-gen home's controllers (page changes of stories and banners). */
object ChannelFactory {
    fun <T> create(): EventChannel<T> = EventChannel(Channel(Channel.BUFFERED))
}
