package app.di.modules

import android.content.Context
import app.dashboard.AppDashboardPref
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.utils.LocalUtils
import solronex.data.SolroNexPref

class AppModule {

    fun provideSettingsStore(): AppDashboardPref = AppDashboardPref.instance

    /**
     * This builds a new SolroNexPref on every call, while the other providers delegate
     * to getInstance().
     */
    fun provideLocalDataSource(context: Context): SolroNexPref {
        return SolroNexPref(context)
    }

    fun providePreferences(): AppConfigPreference = AppConfigPreference.getInstance()

    fun provideLocalUtils(): LocalUtils = LocalUtils.getInstance()
}
