/*
 * Creates the FreemiumApi interface implementation from a Retrofit instance that the caller
 * supplies.
 */
package freemium.di

import freemium.api.FreemiumApi
import retrofit2.Retrofit

class FreemiumApiServiceProvider {

    fun provideFreemiumApiService(retrofit: Retrofit): FreemiumApi {
        return retrofit.create(FreemiumApi::class.java)
    }
}
