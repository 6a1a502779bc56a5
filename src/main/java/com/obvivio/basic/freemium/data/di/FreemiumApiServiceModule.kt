/*
 * Builds the FreemiumApiService implementation by passing its interface to the supplied Retrofit
 * instance, whose configuration the caller provides.
 */
package com.obvivio.basic.freemium.data.di

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.basic.freemium.data.FreemiumApiService
import retrofit2.Retrofit

@StabilityInferred(parameters = 1)
class FreemiumApiServiceModule {

    fun provideFreemiumApiService(retrofit: Retrofit): FreemiumApiService {
        return retrofit.create(FreemiumApiService::class.java)
    }

}
