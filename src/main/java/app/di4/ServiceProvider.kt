/*
 * Builds dependencies: an ApiService from the adapter that
 * BaseApiUtils.getAuthorizedApiRetrofitAdapter returns, whatever OnboardingPreferences.getInstance
 * returns, and a new handler or CoroutineHelper on each call.
 */
package app.di4

import app.res2.CoroutineHelper
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.onboarding.ReturningUserOnboardingHandler
import com.obvivio.basic.persistence.OnboardingPreferences
import api.ApiService

class ServiceProvider {
    fun provideApiService():ApiService{
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(
                ApiService::class.java)
    }
    fun provideOnboardingPreferences():OnboardingPreferences{
        return OnboardingPreferences.getInstance()
    }
    fun provideReturningUserOnboardingHandler() = ReturningUserOnboardingHandler()

    fun provideCoroutineHelper() = CoroutineHelper()
}
