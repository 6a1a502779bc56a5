/*
 * Bridges objects held elsewhere into plain provider methods. CgmPreference, GrowthFlowConfig and
 * AppConfig are looked up in the global Koin container, while HealthTagsProvider is built around
 * the app instance's profile.
 */
package com.obvivio.basic.di

import com.obvivio.base.utils.AppConfig
import com.obvivio.base.utils.HealthTagsProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.cgm.data.preferences.CgmPreference
import com.obvivio.basic.ixtevo_tags.HealthTagsProviderImpl
import com.obvivio.basic.utils.Profile
import com.obvivio.onboarding_growth_flow.GrowthFlowConfig
import org.koin.core.context.GlobalContext
import org.koin.java.KoinJavaComponent

class ObviVioClientModule {
    fun provideCgmPreference(): CgmPreference {
        // GlobalContext.get() and KoinJavaComponent.getKoin() reach the same global Koin instance,
        // so every lookup here needs Koin started and the type registered, or it throws.
        return GlobalContext.get().get<CgmPreference>()
    }

    fun provideHealthTagsProvider(): HealthTagsProvider {
        // The profile is read at call time, so each new provider wraps whichever profile the app
        // holds at that moment.
        val profile: Profile = ObvivioApp.getInstance().profile
        return HealthTagsProviderImpl(profile)
    }

    fun provideGrowthFlowConfig() : GrowthFlowConfig {
        return KoinJavaComponent.getKoin().get<GrowthFlowConfig>()
    }

    fun provideAppConfig() : AppConfig {
        val repository = KoinJavaComponent.getKoin().get<AppConfig>()
        return repository
    }
}
