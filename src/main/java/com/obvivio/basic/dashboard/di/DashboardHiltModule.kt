package com.obvivio.basic.dashboard.di

import android.content.Context
import com.obvivio.basic.dashboard.domain.AppDashboardPref
import com.obvivio.basic.dashboard.domain.DashboardInteractor
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.sticky_notification.data.SolroNexStore

class DashboardHiltModule {

    /**
     * AppDashboardPref comes from its companion instance and LocalUtils from getInstance, so callers
     * share that instance rather than receiving a new one.
     */
    fun provideAppDashboardPref(): AppDashboardPref = AppDashboardPref.instance

    fun provideDashboardInteractor(): DashboardInteractor = DashboardInteractor()

    /**
     * A new SolroNexStore is built on every call.
     */
    fun provideSolroNexStore(context: Context): SolroNexStore {
        return SolroNexStore(context)
    }

    fun provideLocalUtils(): LocalUtils = LocalUtils.getInstance()
}
