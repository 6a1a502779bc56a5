/*
 * Supplies the network fetcher factory from createNetworkFetcherFactory for the ImageData type,
 * reporting a fixed priority of 2.
 */
package okhttp.coroutines

import coil3.network.NetworkFetcher
import okhttp.coroutines.NetworkFetcherProvider as Provider
import image.ImageData
import networkfetcher.createNetworkFetcherFactory
import kotlin.reflect.KClass

class NetworkFetcherProvider : Provider<ImageData> {
    override fun factory(): NetworkFetcher.Factory {
        return createNetworkFetcherFactory()
    }

    override fun priority(): Int {
        return 2
    }

    override fun type(): KClass<ImageData> {
        return ImageData::class
    }
}
