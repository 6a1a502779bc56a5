/*
 * Plays the third onboarding page's entry animation when the page becomes current. One view fades
 * in while three slide in, the last after a delay. When delayedSlideView finishes,
 * Carousel3EndListener fades in the title and subtitle and asks the host to hide page 2. Nothing
 * in this file schedules a fake drag. If the host reports page 2 as not visible, all views are
 * shown opaque without animating.
 */
package app.onboarding.carousel

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import app.binding3.IconRowBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.assistant.onboarding.PremiumOnboardingActivity
import com.obvivio.basic.utils.ObvivioUtils

class OnboardingCarousel3Fragment : BaseBindingFragment<IconRowBinding>() {

    private val interpolator = AccelerateDecelerateInterpolator()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): IconRowBinding {
        return IconRowBinding.inflate(inflater, container, false)
    }

    override fun handleArguments(extras: Bundle) {}

    override fun onViewReady() {
        runEntryAnimation()
        CleverTapUtils.sendEventWithExtra("premium_onboarding", "screen_name", "onboarding_carousel_3")
    }

    private fun runEntryAnimation() {
        val onboardingActivity = activity as PremiumOnboardingActivity
        // Host says page 2 is not visible: show every view in its final state instead of
        // animating.
        if (!onboardingActivity.isPageVisible(2)) {
            binding.fadeInView.alpha = 1f
            binding.leftSlideView.alpha = 1f
            binding.rightSlideView.alpha = 1f
            binding.delayedSlideView.alpha = 1f
            binding.titleView.alpha = 1f
            binding.subtitleView.alpha = 1f
            return
        }
        // Off-screen pages preloaded by the pager wait for setUserVisibleHint(true).
        if (!userVisibleHint) {
            return
        }
        // Posted so clContainer is laid out and its width is known before the views are moved.
        binding.clContainer.post {
            try {
                if (ObvivioUtils.isFinished(activity)) {
                    return@post
                }
                // Both right-side views start one container width to the right; for 1080 px that
                // is x = 1080, while the left view starts at x = -1080.
                val offset = binding.clContainer.width.toFloat()
                binding.leftSlideView.x = -offset
                binding.rightSlideView.x = offset
                binding.delayedSlideView.x = offset
                binding.fadeInView.alpha = 0f
                binding.leftSlideView.alpha = 0f
                binding.rightSlideView.alpha = 0f
                binding.delayedSlideView.alpha = 0f
                binding.titleView.alpha = 0f
                binding.subtitleView.alpha = 0f
                binding.fadeInView.animate().alpha(1f).setDuration(1000).start()
                // Two separate animate().start() runs give this view a 1900 ms fade but only a
                // 1100 ms slide.
                binding.leftSlideView.animate().alpha(1f).setDuration(1900).start()
                binding.leftSlideView.animate().translationX(0f)
                    .setDuration(1100).setInterpolator(interpolator).start()
                binding.rightSlideView.animate().translationX(0f).alpha(1f)
                    .setDuration(900).setInterpolator(interpolator).start()
                // Starts at 500 ms and ends at 900 ms, well before the left view's fade finishes
                // at 1900 ms; its listener then fades in the texts.
                binding.delayedSlideView.animate().translationX(0f).alpha(1f)
                    .setDuration(400).setStartDelay(500)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setListener(Carousel3EndListener(this))

            } catch (ae: Exception) {
                // errors while animating are logged
                Log.e("OnboardingCarousel3", "Entry animation failed", ae)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            runIfBound { runEntryAnimation() }
        }
    }

    companion object {
        fun newInstance(): OnboardingCarousel3Fragment {
            return OnboardingCarousel3Fragment()
        }
    }
}
