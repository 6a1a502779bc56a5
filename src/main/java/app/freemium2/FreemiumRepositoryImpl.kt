package app.freemium2

import app.freemium.ExtensionResponse
import app.freemium.FreemiumStatsResponse
import freemium.api.FreemiumApi

/**
 * Forwards each call straight to the API with no caching or mapping.
 */
class FreemiumRepositoryImpl(private val freemiumApiService: FreemiumApi) : su.FreemiumRepository {


    /**
     * Calls the extend endpoint, so each call makes a fresh request.
     */
    override suspend fun fetchStatus(): ExtensionResponse {
        return freemiumApiService.extendFreemium()
    }

    override suspend fun fetchFeature(featureType: String): FreemiumStatsResponse {
        return freemiumApiService.getFreemiumStats(featureType)
    }
}
