/*
 * Plays the second onboarding page's entry animation when the page becomes current. Two views fade
 * in, one quickly and one slowly, while two others slide in from opposite sides.
 * Carousel2EndListener picks up when the right-hand slide ends and calls animateTexts. That method
 * fades in the title and subtitle, asks the host to hide page 1 and, once the subtitle is fully
 * shown, schedules the host's fake drag. If the host reports page 1 as not visible, all six views
 * are set opaque with no animation.
 */
package app.onboarding.carousel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import app.binding3.ImageStripBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.assistant.onboarding.PremiumOnboardingActivity
import com.obvivio.basic.utils.ObvivioUtils

class OnboardingCarousel2Fragment : BaseBindingFragment<ImageStripBinding>() {

    private val interpolator = AccelerateDecelerateInterpolator()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ImageStripBinding {
        return ImageStripBinding.inflate(inflater, container, false)
    }

    override fun handleArguments(extras: Bundle) {}

    override fun onViewReady() {
        runEntryAnimation()
        CleverTapUtils.sendEventWithExtra("premium_onboarding", "screen_name", "onboarding_carousel_2")
    }

    private fun runEntryAnimation() {
        val onboardingActivity = activity as PremiumOnboardingActivity
        // Page 1 not visible according to the host: jump straight to the end state of every view.
        if (!onboardingActivity.isPageVisible(1)) {
            binding.fadeInView.alpha = 1f
            binding.slowFadeInView.alpha = 1f
            binding.leftSlideView.alpha = 1f
            binding.rightSlideView.alpha = 1f
            binding.titleView.alpha = 1f
            binding.subtitleView.alpha = 1f
            return
        }
        // A page built ahead of time by the pager does not animate until the user actually reaches
        // it.
        if (!userVisibleHint) {
            return
        }
        // Deferred until after layout so the container width below is real rather than 0.
        binding.clContainer.post {
            try {
                if (ObvivioUtils.isFinished(activity)) {
                    return@post
                }
                // For a 1080 px wide container, the left slide starts at x = -1080 and the right
                // at x = 1080; translationX 0 brings each back to its layout position.
                val offset = binding.clContainer.width.toFloat()
                binding.leftSlideView.x = -offset
                binding.rightSlideView.x = offset
                binding.fadeInView.alpha = 0f
                binding.slowFadeInView.alpha = 0f
                binding.leftSlideView.alpha = 0f
                binding.rightSlideView.alpha = 0f
                binding.titleView.alpha = 0f
                binding.subtitleView.alpha = 0f
                binding.fadeInView.animate().alpha(1f).setDuration(1100).start()
                // At 2100 ms this fade outlasts every other view, so it is still running when the
                // texts start at 1400 ms.
                binding.slowFadeInView.animate().alpha(1f).setDuration(2100).start()
                binding.leftSlideView.animate().translationX(0f).alpha(1f)
                        .setDuration(1600).setInterpolator(interpolator).start()
                // Runs from 600 ms to 1400 ms; when it ends, Carousel2EndListener hands control to
                // animateTexts.
                binding.rightSlideView.animate().translationX(0f).alpha(1f)
                        .setDuration(800).setStartDelay(600)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .setListener(Carousel2EndListener(this))
            } catch (ae: Exception) {
                // errors while animating are logged
                Log.e("OnboardingCarousel2", "Entry animation failed", ae)
            }
        }
    }

    @Throws(IllegalAccessException::class)
    internal fun animateTexts() {
        binding.titleView.animate().alpha(1f).setDuration(400).start()
        binding.subtitleView.animate().alpha(1f).setDuration(400).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (ObvivioUtils.isFinished(activity)) {
                    return
                }
                val onboardingActivity = activity as PremiumOnboardingActivity
                onboardingActivity.scheduleFakeDragAnimation()
            }
        })
        // Index 1 matches the isPageVisible check in runEntryAnimation.
        val onboardingActivity = activity as PremiumOnboardingActivity
        onboardingActivity.hidePage(1)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            runIfBound { runEntryAnimation() }
        }
    }

    companion object {
        fun newInstance(): OnboardingCarousel2Fragment {
            return OnboardingCarousel2Fragment()
        }
    }
}
