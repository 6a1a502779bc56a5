/*
 * Implements b_2 with two suspend hooks. a returns the network response unchanged, except that an
 * HTTP 304 with a cached response yields a copy of the network response with merged headers. b
 * wraps the cached response in b_2.b_3 as it is.
 */
package app.network.cache

import coil3.network.b_2
import coil3.network.internal.d
import d1.t
import java.net.HttpURLConnection
import z0.l_2
import z0.n

class ConditionalCacheStrategy : b_2 {

    override suspend fun a(
        cacheResponse: n?,
        networkRequest: l_2,
        networkResponse: n,
        options: t,
    ): b_2.c {
        // A 304 with no cached response takes the else branch and is returned unchanged.
        if (networkResponse.d() == HttpURLConnection.HTTP_NOT_MODIFIED && cacheResponse != null) {
            // Combine the cached and new response headers; the written response carries no body.
            val headers = cacheResponse.e().d(networkResponse.e())
            return b_2.c(networkResponse.b(headers = headers, body = null))
        } else {
            return b_2.c(networkResponse)
        }
    }

    override suspend fun b(
        cacheResponse: n,
        networkRequest: l_2,
        options: t,
    ): b_2.b_3 {
        return b_2.b_3(cacheResponse)
    }
}
