/*
 * Wraps the supplied FreemiumApi in FreemiumRepositoryImpl, building a new repository object on
 * every call.
 */
package freemium.di

import freemium.api.FreemiumApi
import app.freemium2.FreemiumRepositoryImpl
import app.api.contracts.FreemiumRepository

class FreemiumRepositoryModule {

    fun provideFreemiumRepository(freemiumApiService: FreemiumApi): FreemiumRepository {
        return FreemiumRepositoryImpl(freemiumApiService)
    }
}
