package com.obvivio.escalation.di

import com.google.gson.Gson
import com.obvivio.base.utils.AnalyticsDelegate
import com.obvivio.escalation.data.EscalationRepositoryImpl
import com.obvivio.escalation.domain.EscalationRepository
import com.obvivio.fenlalio_data.FenlalioRemoteService
import com.obvivio.user.UserRemoteService
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * EscalationHiltModule is a Hilt module [InstallIn] annotated with [SingletonComponent]
 * that provides the necessary dependencies for the escalation module.
 */
@InstallIn(SingletonComponent::class)
@dagger.Module
class EscalationHiltModule {

    /**
     * Unscoped provider, so each injection site gets a new repository instance.
     */
    @Provides
    fun provideEscalationRepository(
        gson: Gson,
        userRemoteService: UserRemoteService,
        fenlalioRemoteService: FenlalioRemoteService,
        faDelegate: AnalyticsDelegate
    ): EscalationRepository {
        // Argument order differs from the parameter order: fenlalioRemoteService is passed before
        // userRemoteService, matching the repository constructor.
        return EscalationRepositoryImpl(gson,
            fenlalioRemoteService,
            userRemoteService,
            faDelegate)
    }
}
