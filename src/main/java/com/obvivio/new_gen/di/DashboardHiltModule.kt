/*
 * Factory methods that build the dashboard's API clients, local data source and repository. The
 * repository method takes a DashboardApi, the type provideDashboardApi returns, plus two
 * preference objects, so whatever assembles these must build those three first.
 */
package com.obvivio.new_gen.di

import android.content.Context
import com.obvivio.fa.FaPreference
import com.obvivio.new_gen.DashboardV3Preference
import com.obvivio.new_gen.active_choices.data.api.ActiveChoicesApi
import app.dashboard.sync2.DashboardRepository
import com.obvivio.new_gen.dashboard.data.api.DashboardApi
import com.obvivio.new_gen.dashboard.data.local.DashboardLocalDataSource

class DashboardHiltModule {

    fun provideActiveChoicesApi(): ActiveChoicesApi {
        return ActiveChoicesApi.create()
    }

    fun provideDashboardRepository(
        remoteService: DashboardApi,
        dashboardPreference: DashboardV3Preference,
        faPreference: FaPreference
    ): DashboardRepository {
        // Arguments pass straight through in constructor order: the remote service, the dashboard
        // preference, then faPreference.
        return DashboardRepository(remoteService, dashboardPreference, faPreference)
    }

    fun provideDashboardLocalDataSource(context: Context): DashboardLocalDataSource {
        return DashboardLocalDataSource(context)
    }

    fun provideDashboardApi(): DashboardApi {
        return DashboardApi.create()
    }
}
