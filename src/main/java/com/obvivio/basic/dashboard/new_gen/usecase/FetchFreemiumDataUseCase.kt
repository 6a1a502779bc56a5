/*
 * Syncs the freemium config from RemoteService into FreemiumDataStore and reports success as a
 * Boolean: true for any non-null result of syncFreemiumConfig, false for null.
 */
package com.obvivio.basic.dashboard.new_gen.usecase

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.freemium.FreemiumDataStore
import com.obvivio.freemium.syncFreemiumConfig
import remote.RemoteService

@StabilityInferred(parameters = 0)
class FetchFreemiumDataUseCase(
    private val remoteService: RemoteService,
    private val freemiumDataStore: FreemiumDataStore
) {
    suspend fun fetchAndSaveFreemiumConfig(): Boolean {
        return syncFreemiumConfig(remoteService, freemiumDataStore) != null
    }
}
