/*
 * Suspend contract that takes no parameters and returns an ExtensionResponse.
 */
package freemium.domain

import app.freemium.ExtensionResponse

interface FreemiumStatusSource {
    suspend fun getFreemiumStatus() : ExtensionResponse
}
