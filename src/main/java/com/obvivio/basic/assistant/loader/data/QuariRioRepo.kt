/*
 * Wraps the single API call for loading-screen info in a cold Flow, so each collection makes one
 * call and emits its one result.
 */
package com.obvivio.basic.assistant.loader.data

import app.journey.loading.RiaApiService
import app.loading.RiaLoadingInfo as RiaLoaderInfoHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class QuariRioRepo(
    private val quariRioApi: RiaApiService
) {

    fun getQuariRioData(): Flow<RiaLoaderInfoHolder> {
        return flow {
            emit(quariRioApi.getLoadingScreenInfo())
        }
    }
}
