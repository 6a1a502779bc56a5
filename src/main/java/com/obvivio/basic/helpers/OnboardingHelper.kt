package com.obvivio.basic.helpers

import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the dashboard's onboarding work while the screen lives; release() stops whatever is still
 * running when the screen is destroyed.
 */
class OnboardingHelper {

    private val disposables = CompositeDisposable()

    fun release() {
        disposables.clear()
    }
}
