/*
 * Holder that is itself a j_2 of E and also exposes one as channel.
 */
package app.channels

import kotlinx.coroutines.channels.j_2
import xj1.e0_2

interface ChannelHolder<E> : e0_2, j_2<E>{
    val channel: j_2<E>
}
