/*
 * Implements FreemiumStatusSource by returning FreemiumRepository.fetchExtension directly, so
 * repository exceptions reach the caller unchanged.
 */
package freemium.domain

import app.freemium.ExtensionResponse
import app.api.contracts.FreemiumRepository

class FreemiumStatusSourceImpl(private val freemiumRepository: FreemiumRepository) : FreemiumStatusSource{
    override suspend fun getFreemiumStatus() : ExtensionResponse{
        return freemiumRepository.fetchExtension()
    }
}
