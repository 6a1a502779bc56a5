package com.obvivio.basic.assistant.loader.data

import api.RiaApiService
import entity.RiaLoaderInfoHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class QuariRioRepo(
    private val quariRioApi: RiaApiService
) {

    /**
     * The flow is cold, so the API is called once per collection and never at build time.
     */
    fun getQuariRioData(): Flow<RiaLoaderInfoHolder> {
        return flow {
            emit(quariRioApi.getQuariRioInfo())
        }
    }
}
