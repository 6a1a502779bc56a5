/*
 * Factory methods that supply dashboard dependencies. The shared data source, remote service and
 * last-sync preference come from their getInstance accessors. The repository and the preference
 * store are constructed anew on each call.
 */
package app.dashboard.di

import android.content.Context
import app.prefs2.AppPreferencesStore
import app.dashboard.remote.DashboardRemoteService
import app.dashboard.sync2.DashboardRepository
import app.dashboard.shared.DataSource2
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.new_gen.DashboardV3Preference

class DashboardDiModule {

    fun provideSharedRepository(): DataSource2 {
        return DataSource2.getInstance()
    }

    /**
     * The repository is built from the dependencies the caller passes in, so the caller decides
     * which service and preference instances it shares; the argument order follows the
     * DashboardRepository constructor.
     */
    fun provideDashboardRepository(
        remoteService: DashboardRemoteService,
        dashboardPreference: DashboardV3Preference,
        faPreference: FeatureFlagPreferences,
        lastSyncPreference: LastSyncPreference
    ): DashboardRepository {
        return DashboardRepository(
            remoteService,
            dashboardPreference,
            faPreference,
            lastSyncPreference
        )
    }

    /**
     * Returns a new AppPreferencesStore wrapping the given context on every call.
     */
    fun provideLocalDataSource(context: Context): AppPreferencesStore {
        return AppPreferencesStore(context)
    }

    fun provideRemoteService(): DashboardRemoteService {
        return DashboardRemoteService.getInstance()
    }

    fun provideLastSyncPreference(): LastSyncPreference {
        return LastSyncPreference.getInstance()
    }
}
