/*
 * Ends page 2's entrance: when the last side view stops, it fades in the title and subtitle over
 * 400 ms and records page 2, without calling onPageAnimationEnd.
 */
package com.obvivio.basic.assistant.onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.utils.ObvivioUtils

internal class Feature3ExitListener(private val fragment: Feature3Fragment) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (ObvivioUtils.isFinished(fragment.activity)) return
        // Failures are logged, not rethrown, from the animator callback.
        try {
            fragment.binding.titleView.animate().alpha(1f).setDuration(400).start()
            fragment.binding.subtitleView.animate().alpha(1f).setDuration(400).start()

            (fragment.activity as PremiumOnboardingActivity).markPageAnimated(2)
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
        }
    }
}
