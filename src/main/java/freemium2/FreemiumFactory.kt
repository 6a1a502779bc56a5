/*
 * Builds the two freemium status sources from one FreemiumRepository, creating a new wrapper on
 * every call without caching.
 */
package freemium2

import app.api.contracts.FreemiumRepository
import freemium.domain.FeatureStatusSource
import freemium.domain.FeatureStatusSourceImpl
import freemium.domain.FreemiumStatusSource
import freemium.domain.FreemiumStatusSourceImpl

class FreemiumFactory {
    /**
     * Returns a status source wrapping the repository, not the repository itself.
     */
    fun createFreemiumRepository(freemiumRepository: FreemiumRepository): FreemiumStatusSource {
        return FreemiumStatusSourceImpl(freemiumRepository)
    }

    fun createFreemiumService(freemiumRepository: FreemiumRepository): FeatureStatusSource {
        return FeatureStatusSourceImpl(freemiumRepository)
    }
}
