/*
 * Supplies service instances to callers in three ways. Three of them are looked up in the global
 * Koin container by class and cast to the returned type. Two are constructed fresh on every call.
 * One wraps the application's current profile in a WaterGoalProfileAdapter.
 */
package app.di

import app.mellarex.DraraRoCallback
import app.buddy.provider.ResultProvider
import app.prefs.AppPreferences
import app.res2.OnboardingLoadingRepository
import app.settings.AppSettingsSyncAction
import com.obvivio.base.utils.CountProvider
import com.obvivio.base.utils.StringSupplier
import com.obvivio.basic.ObvivioApp
import org.koin.core.context.GlobalContext
import org.koin.java.KoinJavaComponent
import provider.ConfigModelProvider
import water.log.WaterGoalProfileAdapter

class ServiceProviders {
    fun provideFeatureFlags(): AppPreferences {
        // This lookup needs Koin to be started with the class registered. The cast fails if the
        // registered instance has another type.
        val koin = GlobalContext.get()
        val instance = koin
            .get<Any>(AppPreferences::class, null, null) as AppPreferences
        return instance
    }

    fun provideProfileProvider(): CountProvider {
        // The profile is read at call time, so each call wraps whatever profile the app holds then
        // in a new adapter.
        val profile = ObvivioApp.getInstance().profile
        return WaterGoalProfileAdapter(profile)
    }

    fun provideAppSettings(): OnboardingLoadingRepository {
        val koin = KoinJavaComponent.getKoin()
        val instance = koin
            .get<Any>(OnboardingLoadingRepository::class, null, null) as OnboardingLoadingRepository
        return instance
    }

    fun provideAnalyticsTracker(): ResultProvider {
        return ConfigModelProvider()
    }

    fun provideEventLogger(): DraraRoCallback {
        return AppSettingsSyncAction()
    }

    fun provideNetworkUtils(): StringSupplier {
        val koin = KoinJavaComponent.getKoin()
        val networkUtils = koin
            .get<Any>(StringSupplier::class, null, null) as StringSupplier
        return networkUtils
    }
}
