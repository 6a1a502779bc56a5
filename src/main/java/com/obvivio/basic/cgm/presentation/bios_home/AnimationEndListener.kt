/*
 * Listens to a Lottie animation and passes the view and its pager binding to
 * BiosHomeFragment.onLoadingAnimationEnd when the animation finishes or is cancelled.
 */
package com.obvivio.basic.cgm.presentation.bios_home

import android.animation.Animator
import app.binding3.ScrollPagerBinding
import com.airbnb.lottie.LottieAnimationView

class AnimationEndListener(
    private val view: LottieAnimationView,
    private val binding: ScrollPagerBinding
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        BiosHomeFragment.onLoadingAnimationEnd(view, binding)
    }

    /**
     * Android's Animator.cancel() also fires onAnimationEnd, so a cancelled animation reaches
     * onLoadingAnimationEnd twice.
     */
    override fun onAnimationCancel(animation: Animator) {
        BiosHomeFragment.onLoadingAnimationEnd(view, binding)
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
