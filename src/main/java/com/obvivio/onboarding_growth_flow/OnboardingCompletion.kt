package com.obvivio.onboarding_growth_flow

import app.res2.OnboardingLoadingRepository
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import org.koin.java.KoinJavaComponent

/**
 * Marks onboarding complete once the coach flow ends (a booked slot or a skip on the coach bio
 * screen): the repository saves the settings and completes onboarding off the main thread, as the
 * onboarding loading screen does.
 */
fun BaseApplication.onOnboardingComplete() {
    val repository = KoinJavaComponent.get<OnboardingLoadingRepository>(OnboardingLoadingRepository::class.java)
    Thread {
        try {
            repository.updateSettings(true)
            repository.completeOnboarding(true, true)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }.start()
}
