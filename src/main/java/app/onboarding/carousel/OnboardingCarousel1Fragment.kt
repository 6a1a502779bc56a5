/*
 * Plays the first onboarding page's entry animation once the page becomes current: its views start
 * off-screen and transparent, then slide and fade in. When the right-hand slide ends,
 * Carousel1EndListener calls animateTexts. That method fades in the texts, asks the host to hide
 * page 0 and, after the subtitle fade, schedules the host's fake drag. If the host reports page 0
 * as not visible, every view is simply shown opaque.
 */
package app.onboarding.carousel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import app.binding3.ImageTextRowBinding7 as ImageTextRowBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.assistant.onboarding.PremiumOnboardingActivity
import com.obvivio.basic.utils.ObvivioUtils

class OnboardingCarousel1Fragment : BaseBindingFragment<ImageTextRowBinding>() {

    private val interpolator = AccelerateDecelerateInterpolator()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ImageTextRowBinding {
        return ImageTextRowBinding.inflate(inflater, container, false)
    }

    override fun handleArguments(extras: Bundle) {}

    override fun onViewReady() {
        runEntryAnimation()
        CleverTapUtils.sendEventWithExtra("premium_onboarding", "screen_name", "onboarding_carousel_1")
    }

    private fun runEntryAnimation() {
        val onboardingActivity = activity as PremiumOnboardingActivity
        // Not visible according to the host, so the final, fully opaque state is shown without
        // animating.
        if (!onboardingActivity.isPageVisible(0)) {
            binding.fadeInView.alpha = 1f
            binding.leftSlideView.alpha = 1f
            binding.rightSlideView.alpha = 1f
            binding.titleView.alpha = 1f
            binding.subtitleView.alpha = 1f
            return
        }
        // Pages the pager preloads off-screen stop here until setUserVisibleHint(true) calls back.
        if (!userVisibleHint) return

        // Posted so it runs after layout, when clContainer's width is measured; a width of 0 would
        // leave the slide views on-screen.
        binding.clContainer.post {
            try {
                if (ObvivioUtils.isFinished(activity)) {
                    return@post
                }
                // With a 1080 px container, the left view starts at x = -1080 and the right at x =
                // 1080; animating translationX to 0 returns each to its laid-out place.
                val offset = binding.clContainer.width.toFloat()
                binding.leftSlideView.x = -offset
                binding.rightSlideView.x = offset
                binding.fadeInView.alpha = 0f
                binding.leftSlideView.alpha = 0f
                binding.rightSlideView.alpha = 0f
                binding.titleView.alpha = 0f
                binding.subtitleView.alpha = 0f
                binding.fadeInView.animate().alpha(1f).setDuration(1100).start()
                binding.leftSlideView.animate().translationX(0f).alpha(1f)
                    .setDuration(1600).setInterpolator(interpolator).start()
                // Starts at 600 ms and ends at 1400 ms, before the 1600 ms left slide ends; its
                // end listener is what triggers animateTexts.
                binding.rightSlideView.animate().translationX(0f).alpha(1f)
                    .setStartDelay(600).setDuration(800)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setListener(Carousel1EndListener(this))
            } catch (ex: Exception) {
                // errors while animating are logged
                Log.e("OnboardingCarousel1", "Entry animation failed", ex)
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
        // hidePage runs immediately, while both text fades are still in progress; only the fake
        // drag waits for the subtitle fade to end.
        val onboardingActivity = activity as PremiumOnboardingActivity
        onboardingActivity.hidePage(0)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            runIfBound { runEntryAnimation() }
        }
    }

    companion object {
        fun newInstance(): OnboardingCarousel1Fragment {
            return OnboardingCarousel1Fragment()
        }
    }
}
