package freemium.di

import freemium.api.FreemiumApi
import freemium.data.FreemiumRepositoryImpl
import freemium.repository.FreemiumRepository

class FreemiumRepositoryModule {

    /**
     * Each call builds a new FreemiumRepositoryImpl, and this module keeps no shared instance.
     */
    fun provideFreemiumRepository(freemiumApiService: FreemiumApi): FreemiumRepository {
        return FreemiumRepositoryImpl(freemiumApiService)
    }
}
