/*
 * Runs syncFreemiumConfig over the remote service and data store, and exposes per-feature config
 * flows from that store, obtaining both dependencies through get at each call.
 */
package com.obvivio.basic.dashboard.new_gen.usecase

import com.obvivio.freemium.FreemiumConfigResponse
import com.obvivio.freemium.FreemiumDataStore
import com.obvivio.freemium.FreemiumFeature
import com.obvivio.freemium.syncFreemiumConfig
import kotlinx.coroutines.flow.Flow
import q61.a_2
import remote.DashboardRemoteService

class FreemiumDataUseCase(
private val remoteService: a_2<DashboardRemoteService>,
private val freemiumDataStore: a_2<FreemiumDataStore>
) {

suspend fun fetchAndSaveFreemiumConfig(): Boolean {
val response = syncFreemiumConfig(
remoteService.get(),
freemiumDataStore.get()
)
// Only non-null versus null matters here; the response object itself is dropped.
return response != null
}

fun observeFeature(feature: FreemiumFeature): Flow<FreemiumConfigResponse.FeatureConfig?> {
return freemiumDataStore.get().getFeatureConfigFlow(feature)
}
}
