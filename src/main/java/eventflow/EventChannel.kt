package eventflow

import kotlinx.coroutines.channels.Channel

/** A channel of one-shot UI events: a controller emits, the screen collects it as a flow (receiveAsFlow). */
class EventChannel<T>(private val channel: Channel<T>) : Channel<T> by channel {
    suspend fun emit(value: T) = channel.send(value)
}
