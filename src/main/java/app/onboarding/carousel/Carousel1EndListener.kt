/*
 * Waits for the first carousel page's last entry slide to end, then starts that fragment's text
 * fade. If the host activity has finished, the step is skipped, and any error thrown is reported
 * instead of rethrown.
 */
package app.onboarding.carousel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.utils.ObvivioUtils

class Carousel1EndListener(private val fragment: OnboardingCarousel1Fragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (ObvivioUtils.isFinished(fragment.activity)) {
            return
        }
        try {
            fragment.animateTexts()
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }
}
