/*
 * Shows the third onboarding carousel page, page 2, and animates its background and three side
 * views when the host activity asks for it and the page is visible. The last side view's end is
 * handled by Feature3ExitListener, which fades in the title and subtitle. Without animation, all
 * views are made fully opaque at once.
 */
package com.obvivio.basic.assistant.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import bindings.Feature3Binding
import com.obvivio.base.BaseBindingFragment2
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.basic.utils.ObvivioUtils

class Feature3Fragment : BaseBindingFragment2<Feature3Binding>() {

    companion object {
        fun newInstance(): Feature3Fragment {
            return Feature3Fragment()
        }
    }

    /**
     * Shared by the left and right views; the second right view gets its own instance.
     */
    private val interpolator = AccelerateDecelerateInterpolator()

    private fun runEntranceAnimation() {
        // The cast assumes the PremiumOnboardingActivity host. Page index 2 matches the one
        // Feature3ExitListener records.
        if ((activity as PremiumOnboardingActivity).shouldAnimatePage(2)) {
            if (userVisibleHint) {
                // Posted so the container width is measured before the side views are offset.
                binding.clContainer.post(object : Runnable {
                    override fun run() {
                        try {
                            if (ObvivioUtils.isFinished(activity)) return

                            // Side views start just outside the container and slide in while fading in
                            val width = binding.clContainer.width.toFloat()
                            binding.leftView.x = -width
                            binding.rightView.x = width
                            // Both right-side views start one container width to the right, and
                            // the left one a width to the left.
                            binding.secondRightView.x = width

                            binding.backgroundView.alpha = 0f
                            binding.leftView.alpha = 0f
                            binding.rightView.alpha = 0f
                            binding.secondRightView.alpha = 0f
                            binding.titleView.alpha = 0f
                            binding.subtitleView.alpha = 0f

                            binding.backgroundView.animate().alpha(1f).setDuration(1000).start()
                            // The left view's fade (1900 ms) and slide (1100 ms) are separate
                            // calls with different durations.
                            binding.leftView.animate().alpha(1f).setDuration(1900).start()

                            binding.leftView.animate().translationX(0f).setDuration(1100).setInterpolator(interpolator).start()
                            binding.rightView.animate().translationX(0f).alpha(1f).setDuration(900).setInterpolator(interpolator).start()
                            // Finishes at 500 + 400 = 900 ms, when the right view's 900 ms slide
                            // also ends, so the title fade runs while the left view is still
                            // fading.
                            binding.secondRightView.animate().translationX(0f).alpha(1f).setDuration(400).setStartDelay(500).setInterpolator(AccelerateDecelerateInterpolator()).setListener(Feature3ExitListener(this@Feature3Fragment))
                        } catch (e: Exception) {
                        }
                    }
                })
            }
        } else {
            binding.backgroundView.alpha = 1f
            binding.leftView.alpha = 1f
            binding.rightView.alpha = 1f
            binding.secondRightView.alpha = 1f
            binding.titleView.alpha = 1f
            binding.subtitleView.alpha = 1f
        }
    }

    override fun readArguments(extras: Bundle) {}

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): Feature3Binding {
        return Feature3Binding.inflate(inflater, container, false)
    }

    override fun initViews() {
        runEntranceAnimation()
        AnalyticsUtils.sendEventWithExtra("premium_onboarding", "screen_name", "onboarding_carousel_3")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            runIfViewCreated { runEntranceAnimation() }
        }
    }
}
