package app.repository

import app.deeplink2.DeepLinkApiClient
import app.deeplink2.DeepLinkResponse
import io.reactivex.Single

class SourceRepository {

    /**
     * Kotlin's lazy is synchronized by default.
     */
    private val lazyClient by lazy { createClient() }

    private fun createClient(): DeepLinkApiClient {
        return DeepLinkApiClient()
    }

    private fun getClient(): DeepLinkApiClient {
        return lazyClient
    }

    fun fetchSource(source: String): Single<DeepLinkResponse> {
        return getClient().fetchDeepLink(source)
    }
}
