/*
 * Wraps a FreemiumApiService in a RemoteFreemiumRepository and returns it typed only as the
 * FreemiumRepository contract, so callers never see the remote implementation.
 */
package com.obvivio.basic.freemium.data.di

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.basic.freemium.data.FreemiumApiService
import com.obvivio.basic.freemium.data.remote.RemoteFreemiumRepository
import app.api.contracts.FreemiumRepository

@StabilityInferred(parameters = 1)
class FreemiumRepositoryModule {

    fun provideFreemiumRepository(
        freemiumApiService: FreemiumApiService
    ): FreemiumRepository {
        return RemoteFreemiumRepository(freemiumApiService)
    }

}
