/*
 * Hilt module in the singleton component that hands out the NetworkService and SnapPreference
 * returned by their getInstance calls, with no scope annotation.
 */
package com.obvivio.snap.di

import com.obvivio.snap.data.network.NetworkService
import com.obvivio.snap.data.offline.SnapPreference
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class SnapSingletonHiltModule {

    @Provides
    fun provideRemoteService(): NetworkService {
        return NetworkService.getInstance()
    }

    @Provides
    fun providePreference(): SnapPreference {
        return SnapPreference.getInstance()
    }
}
