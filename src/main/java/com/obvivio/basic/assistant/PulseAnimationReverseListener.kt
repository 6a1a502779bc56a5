/*
 * Second half of the bar pulse loop: when the shrinking animation ends, it puts the growing
 * animation back on the same view and starts it, so the two listeners alternate endlessly.
 */
package com.obvivio.basic.assistant

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import com.obvivio.base.utils.CrashReporter as ErrorLogger

/**
 * See [PulseAnimationLoopListener]
 * Reverse Animation of [PulseAnimationLoopListener]
 */
class PulseAnimationReverseListener(private val view: View,
                                    private val nextAnimation: ScaleAnimation) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        try {
            // The animation is assigned to the view before start() so that this view draws it.
            view.animation = nextAnimation
            nextAnimation.start()
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
