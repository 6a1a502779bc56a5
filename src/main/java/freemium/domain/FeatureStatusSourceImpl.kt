/*
 * Implements FeatureStatusSource by passing the feature type straight to
 * FreemiumRepository.fetchFreemiumStats, with no caching or error handling.
 */
package freemium.domain

import app.freemium.FreemiumStatsResponse
import app.api.contracts.FreemiumRepository

class FeatureStatusSourceImpl(private val freemiumRepository: FreemiumRepository) : FeatureStatusSource{
    override suspend fun getFeatureStatus(featureType : String) : FreemiumStatsResponse {
        return freemiumRepository.fetchFreemiumStats(featureType)
   }
}
