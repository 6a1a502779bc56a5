/*
 * Resolves an OnboardingLoadingRepository from the Koin instance that KoinContext.getKoin returns
 * for the given callbacks, anew on each invoke, since nothing here caches it.
 */
package com.obvivio.realtimecallingv2.presentation

import android.content.ComponentCallbacks
import injection.KoinContext
import org.koin.core.qualifier.Qualifier
import app.res2.OnboardingLoadingRepository

class RTCV3SuccessActivityInjectLambda1(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: Function0<*>?) : Function0<OnboardingLoadingRepository> {
    /**
     * The stored qualifier and producer are handed to get exactly as given.
     */
    override operator fun invoke(): OnboardingLoadingRepository = KoinContext.getKoin(this.callbacks).get(OnboardingLoadingRepository::class, this.qualifier, this.function)
}
