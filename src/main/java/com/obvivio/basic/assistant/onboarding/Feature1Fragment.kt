/*
 * Shows the first onboarding carousel page and animates it once it is visible. If the host
 * activity says page 0 should animate, the side views slide in from outside the container as the
 * background fades in. The right view's end fires Feature1ExitListener, which runs
 * runExitAnimation to fade in the title and subtitle and notify the activity. Otherwise every view
 * is set to full opacity at once.
 */
package com.obvivio.basic.assistant.onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import bindings.Feature1Binding
import com.obvivio.base.BaseBindingFragment2
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.utils.ObvivioUtils

class Feature1Fragment : BaseBindingFragment2<Feature1Binding>() {

    companion object {
        fun newInstance(): Feature1Fragment {
            return Feature1Fragment()
        }
    }

    private val interpolator = AccelerateDecelerateInterpolator()

    /**
     * Logs any throwable rather than letting it escape the animator callback, and skips the step
     * once the activity is finishing.
     */
    private class Feature1ExitListener(private val fragment: Feature1Fragment) : AnimatorListenerAdapter() {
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
        // The cast needs the fragment attached to PremiumOnboardingActivity. An animated but not
        // yet visible page is left untouched until setUserVisibleHint calls again.
        if ((activity as PremiumOnboardingActivity).shouldAnimatePage(0)) {
            if (userVisibleHint) {
                // Posting lets the container be laid out first, so its width is measured.
                binding.clContainer.post(object : Runnable {
                    override fun run() {
                        try {
                            if (ObvivioUtils.isFinished(activity)) return

                            // Side views start just outside the container and slide in while fading in
                            val width = binding.clContainer.width.toFloat()
                            // Setting x folds the view's left into translationX, so
                            // translationX(0) below returns it to its laid-out spot. In a 1080 px
                            // container the views start at -1080 and 1080 px.
                            binding.leftView.x = -width
                            binding.rightView.x = width


                            binding.backgroundView.alpha = 0f
                            binding.leftView.alpha = 0f
                            binding.rightView.alpha = 0f
                            binding.titleView.alpha = 0f
                            binding.subtitleView.alpha = 0f

                            binding.backgroundView.animate().alpha(1f).setDuration(1100).start()

                            binding.leftView.animate().translationX(0f).alpha(1f).setDuration(1600).setInterpolator(interpolator).start()

                            // Ends at 600 + 800 = 1400 ms, before the left view's 1600 ms. A
                            // ViewPropertyAnimator starts on its own without start().
                            binding.rightView.animate().translationX(0f).alpha(1f).setDuration(800).setStartDelay(600).setInterpolator(AccelerateDecelerateInterpolator()).setListener(Feature1ExitListener(this@Feature1Fragment))
                        } catch (e: Exception) {
                        }
                    }
                })
            }
        } else {
            binding.backgroundView.alpha = 1f
            binding.leftView.alpha = 1f
            binding.rightView.alpha = 1f
            binding.titleView.alpha = 1f
            binding.subtitleView.alpha = 1f
        }
    }

    private fun runExitAnimation() {
        binding.titleView.animate().alpha(1f).setDuration(400).start()
        binding.subtitleView.animate().alpha(1f).setDuration(400).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (ObvivioUtils.isFinished(activity)) return

                (activity as PremiumOnboardingActivity).onPageAnimationEnd()
            }
        })

        (activity as PremiumOnboardingActivity).markPageAnimated(0)
    }

    override fun readArguments(extras: Bundle) {}

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): Feature1Binding {
        return Feature1Binding.inflate(inflater, container, false)
    }

    override fun initViews() {
        runEntranceAnimation()
        AnalyticsUtils.sendEventWithExtra("premium_onboarding", "screen_name", "onboarding_carousel_1")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // runIfViewCreated covers hints that arrive before the view exists.
        if (isVisibleToUser) {
            runIfViewCreated { runEntranceAnimation() }
        }
    }
}
