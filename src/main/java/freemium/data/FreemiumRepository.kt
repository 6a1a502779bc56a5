package freemium.data

import app.freemium.ExtensionResponse
import app.freemium.FreemiumStatsResponse

/** The freemium data the status sources pass on: the free period's extension status and one feature's usage stats. */
interface FreemiumRepository {
    suspend fun getFreemiumStatus(): ExtensionResponse

    suspend fun getFeatureStatus(featureType: String): FreemiumStatsResponse
}
