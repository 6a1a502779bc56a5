/*
 * Suspend contract that fetches a FreemiumStatsResponse for one named feature type.
 */
package freemium.domain

import app.freemium.FreemiumStatsResponse

interface FeatureStatusSource {
    suspend fun getFeatureStatus(featureType : String) : FreemiumStatsResponse
}
