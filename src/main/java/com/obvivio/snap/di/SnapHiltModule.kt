/*
 * Hilt module in the singleton component that supplies the Snap API, freemium repository,
 * delegate, both Snap databases and the sync manager. No provider here has a scope annotation, so
 * Hilt calls it again on every injection. The sync manager is fetched from Koin, which links the
 * two DI containers.
 */
package com.obvivio.snap.di

import com.obvivio.base.BaseApplication
import app.sync.SyncManager
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.fa.FaPreference
import com.obvivio.snap.data.network.NetworkService
import snap.api2.SnapApi
import com.obvivio.snap.data.offline.SnapDatabase
import com.obvivio.snap.data.offline.SnapInternalDatabase
import com.obvivio.snap.data.offline.SnapPreference
import com.obvivio.snap.delegate.SnapDelegate
import com.obvivio.snap.delegate.SnapDelegateImpl
import app.api.contracts.FreemiumRepository
import com.obvivio.snap.freemium.data.SnapFreemiumRepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import org.koin.java.KoinJavaComponent

@Module
@InstallIn(SingletonComponent::class)
class SnapHiltModule {

    @Provides
    fun provideSnapApi(): SnapApi {
        // Creates a new Retrofit service proxy from the authorized adapter on every call.
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(SnapApi::class.java)
    }

    @Provides
    fun provideFreemiumRepository(
        pref: SnapPreference,
        api: SnapApi
    ): FreemiumRepository {
        // The view DAO is read straight from the app component instead of being injected, so it is
        // resolved when this provider runs.
        return SnapFreemiumRepositoryImpl(
            pref,
            api,
            BaseApplication.getAppComponent().getUniqueUserEventViewDao()
        )
    }

    @Provides
    fun provideSnapDelegate(
        faPreference: FaPreference,
        remoteService: NetworkService
    ): SnapDelegate {
        return SnapDelegateImpl(faPreference, remoteService)
    }

    @Provides
    fun provideSnapInternalDatabase(): SnapInternalDatabase {
        return SnapInternalDatabase.instance
    }

    @Provides
    fun provideSnapDatabase(): SnapDatabase {
        return SnapDatabase.instance
    }

    @Provides
    fun provideSyncManager(): SyncManager {
        // KoinJavaComponent.inject returns a Lazy, and reading its value here resolves SyncManager
        // at injection time. Koin must already be started with a SyncManager definition.
        return resolveLazy(KoinJavaComponent.inject(SyncManager::class.java))
    }

    /**
     * Resolves the [Lazy][kotlin.Lazy] injected by Koin into its SyncManager value.
     * */
    private fun resolveLazy(lazy: Lazy<SyncManager>): SyncManager {
        return lazy.value
    }

}
