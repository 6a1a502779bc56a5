/*
 * Shows the second onboarding carousel page, page 1, with the first page's entrance pattern plus
 * an overlay layer. When the host activity says the page should animate and it is visible, the
 * background and overlay fade in and the side views slide in from beyond the container. The right
 * view's end hands off through Feature2ExitListener to runExitAnimation, which fades in the title
 * and subtitle, records the page and reports the end to the activity. Otherwise all views are
 * shown at full opacity.
 */
package com.obvivio.basic.assistant.onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import bindings.Feature2Binding
import com.obvivio.base.BaseBindingFragment2
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.utils.ObvivioUtils

class Feature2Fragment : BaseBindingFragment2<Feature2Binding>() {

    companion object {
        fun newInstance(): Feature2Fragment {
            return Feature2Fragment()
        }
    }

    private val interpolator = AccelerateDecelerateInterpolator()

    /**
     * Checks that the activity is not finishing before the follow-up step, and logs failures from
     * it.
     */
    private class Feature2ExitListener(private val fragment: Feature2Fragment) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if (ObvivioUtils.isFinished(fragment.activity)) return

            try {
                fragment.runExitAnimation()
            } catch (t: Throwable) {
                ErrorLogger.logException(t)
            }
        }
    }

    private fun runEntranceAnimation() {
        // Requires PremiumOnboardingActivity as host. If the page is not visible yet, no view
        // changes until the next visible hint.
        if ((activity as PremiumOnboardingActivity).shouldAnimatePage(1)) {
            if (userVisibleHint) {
                // Deferred by post so clContainer has a real width when the offsets are computed.
                binding.clContainer.post(object : Runnable {
                    override fun run() {
                        try {
                            if (ObvivioUtils.isFinished(activity)) return

                            // Side views start just outside the container and slide in while fading in
                            val width = binding.clContainer.width.toFloat()
                            // x is relative to the parent, so each side view is pushed a full
                            // container width out. translationX(0) later undoes the offset
                            // whatever the view's left is.
                            binding.leftView.x = -width
                            binding.rightView.x = width


                            binding.backgroundView.alpha = 0f
                            binding.overlayView.alpha = 0f
                            binding.leftView.alpha = 0f
                            binding.rightView.alpha = 0f
                            binding.titleView.alpha = 0f
                            binding.subtitleView.alpha = 0f

                            binding.backgroundView.animate().alpha(1f).setDuration(1100).start()
                            // At 2100 ms the overlay is the last to finish, still fading after the
                            // title and subtitle end near 1800 ms.
                            binding.overlayView.animate().alpha(1f).setDuration(2100).start()

                            binding.leftView.animate().translationX(0f).alpha(1f).setDuration(1600).setInterpolator(interpolator).start()

                            // A 600 ms delay plus 800 ms means the handoff fires at 1400 ms.
                            binding.rightView.animate().translationX(0f).alpha(1f).setDuration(800).setStartDelay(600).setInterpolator(AccelerateDecelerateInterpolator()).setListener(Feature2ExitListener(this@Feature2Fragment))
                        } catch (e: Exception) {
                        }
                    }
                })
            }
        } else {
            binding.backgroundView.alpha = 1f
            binding.overlayView.alpha = 1f
            binding.leftView.alpha = 1f
            binding.rightView.alpha = 1f
            binding.titleView.alpha = 1f
            binding.subtitleView.alpha = 1f
        }
    }

    private fun runExitAnimation() {
        binding.titleView.animate().alpha(1f).setDuration(400).start()
        // Only the subtitle's end reports onPageAnimationEnd, and that report is skipped if the
        // activity is finishing by then.
        binding.subtitleView.animate().alpha(1f).setDuration(400).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (ObvivioUtils.isFinished(activity)) return

                (activity as PremiumOnboardingActivity).onPageAnimationEnd()
            }
        })
        (activity as PremiumOnboardingActivity).markPageAnimated(1)
    }

    override fun readArguments(extras: Bundle) {}

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): Feature2Binding {
        return Feature2Binding.inflate(inflater, container, false)
    }

    override fun initViews() {
        runEntranceAnimation()
        AnalyticsUtils.sendEventWithExtra("premium_onboarding", "screen_name", "onboarding_carousel_2")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Repeats the entrance on every switch to visible, through runIfViewCreated since the
            // hint may come before the view.
            runIfViewCreated { runEntranceAnimation() }
        }
    }
}
