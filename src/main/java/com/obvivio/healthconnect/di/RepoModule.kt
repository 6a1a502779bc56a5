/*
 * Wires the Health Connect layer by hand: a client provider obtained from a Context, then a
 * repository built from that provider and a delegate supplied by the caller.
 */
package com.obvivio.healthconnect.di

import android.content.Context
import com.obvivio.healthconnect.data.repo.HealthConnectClientProviderImpl
import com.obvivio.healthconnect.data.repo.HealthConnectRepoImpl
import com.obvivio.healthconnect.domain.HealthConnectClientProvider
import com.obvivio.healthconnect.domain.HealthConnectDelegate
import com.obvivio.healthconnect.domain.HealthConnectRepo

class RepoModule {
    fun provideClientProvider(context: Context): HealthConnectClientProvider {
        return HealthConnectClientProviderImpl.getInstance(context)
    }

    fun provideHealthConnectRepo(
        clientProvider: HealthConnectClientProvider,
        healthConnectDelegate: HealthConnectDelegate
    ): HealthConnectRepo {
        // Each call constructs a fresh repository, and nothing in this module caches it.
        return HealthConnectRepoImpl(clientProvider, healthConnectDelegate)
    }
}
