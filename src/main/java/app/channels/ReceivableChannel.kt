/*
 * Receiving side of a channel: receive or receiveOrClosed suspend, and it can also iterate, peek
 * at state or cancel with an optional cause.
 */
package app.channels

import gk1.d_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.c

interface ReceivableChannel<out E> {

    val channelFlow: d_2<c<E>>

    fun iterator(): AsyncIterator<E>

    suspend fun receiveOrClosed(): c<E>

    suspend fun receive(): E

    fun peekState(): Any

    fun cancel(cause: CancellationException?)

}
