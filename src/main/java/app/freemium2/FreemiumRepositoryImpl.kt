/*
 * Implements the freemium repository by passing each call straight to the API service, with no
 * caching, mapping or error handling added.
 */
package app.freemium2

import app.freemium.ExtensionResponse
import app.freemium.FreemiumStatsResponse
import freemium.api.FreemiumApi

class FreemiumRepositoryImpl(private val freemiumApiService: FreemiumApi) : app.api.contracts.FreemiumRepository {


    override suspend fun fetchExtension(): ExtensionResponse {
        return freemiumApiService.extendFreemium()
    }

    /**
     * featureType is passed to the stats request unchanged.
     */
    override suspend fun fetchFreemiumStats(featureType: String): FreemiumStatsResponse {
        return freemiumApiService.getFreemiumStats(featureType)
    }
}
