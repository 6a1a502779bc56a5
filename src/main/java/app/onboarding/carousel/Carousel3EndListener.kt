/*
 * Ends the third carousel page's entry sequence. Once the delayed slide finishes, the title and
 * subtitle fade in over 400 ms, and the host is told to hide page 2, the same index the fragment
 * checks before animating.
 */
package app.onboarding.carousel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.assistant.onboarding.PremiumOnboardingActivity
import com.obvivio.basic.utils.ObvivioUtils

class Carousel3EndListener(private val fragment: OnboardingCarousel3Fragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (ObvivioUtils.isFinished(fragment.activity))
            return
        try {
            fragment.binding.titleView.animate().alpha(1f).setDuration(400).start()
            fragment.binding.subtitleView.animate().alpha(1f).setDuration(400).start()
            // If the host is not a PremiumOnboardingActivity, the cast throws into the catch
            // below, after both fades have already started.
            val onboardingActivity = fragment.activity as PremiumOnboardingActivity
            onboardingActivity.hidePage(2)
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }
}
