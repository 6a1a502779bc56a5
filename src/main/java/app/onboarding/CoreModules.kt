package app.onboarding

import com.obvivio.base.BaseApplication
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The Koin module every app built on BaseApplication starts with: the stores and providers that
 * the application supplies.
 */
object CoreModules {
    @JvmStatic
    fun coreModule(): Module = module {
        single { BaseApplication.baseInstance.userPrefs() }
        single { BaseApplication.baseInstance.appConfigPreference() }
        single { BaseApplication.baseInstance.planBudgetProvider() }
        single { BaseApplication.baseInstance.tokenProvider() }
        single { BaseApplication.baseInstance.featureFlagProvider() }
        single { BaseApplication.baseInstance.activityStarter() }
    }
}
