/*
 * Declares suspending calls that load freemium stats for a feature type, and extension data.
 */
package app.api.contracts

import app.freemium.ExtensionResponse
import app.freemium.FreemiumStatsResponse

interface FreemiumRepository {
    suspend fun fetchFreemiumStats(featureType: String): FreemiumStatsResponse

    suspend fun fetchExtension(): ExtensionResponse
}
