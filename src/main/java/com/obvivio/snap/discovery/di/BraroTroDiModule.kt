package com.obvivio.snap.discovery.di

import com.obvivio.snap.discovery.BraroTro
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped

@Module
@InstallIn(ViewModelComponent::class)
class BraroTroDiModule {

    /**
     * Scoped to the ViewModel, so all injections within one ViewModel get the same BraroTro.
     */
    @Provides
    @ViewModelScoped
    fun provideDiscovery(): BraroTro {
        return BraroTro.getInstance()
    }
}
