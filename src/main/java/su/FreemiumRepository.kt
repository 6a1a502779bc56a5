package su

import app.freemium.ExtensionResponse
import app.freemium.FreemiumStatsResponse

/** The freemium REST calls behind FreemiumRepositoryImpl: extend the free period, read one feature's usage stats. */
interface FreemiumRepository {
    suspend fun fetchStatus(): ExtensionResponse

    suspend fun fetchFeature(featureType: String): FreemiumStatsResponse
}
