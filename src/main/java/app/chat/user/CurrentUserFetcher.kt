/*
 * Keeps the network state provider, socket factory and e_2 config given to its constructor,
 * together with a logger obtained through c with a fixed tag.
 */
package app.chat.user

import io.getstream.chat.android.client.network.NetworkStateProvider
import io.getstream.chat.android.client.socket.SocketFactory
import rg1.c
import u71.e_2

internal class CurrentUserFetcher(
    private val networkStateProvider: NetworkStateProvider,
    private val socketFactory: SocketFactory,
    private val config: e_2,
) {

    // Lazily created logger tagged for this class.
    private val logger by c("Chat:CurrentUserFetcher")

    private companion object
}
