package com.obvivio.basic.assistant

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import com.obvivio.base.utils.CrashReporter as ErrorLogger

/**
 * This class is used for keeping animation in loop in all bars till we stop them manually.
 * We add this class as [android.view.animation.Animation.AnimationListener] of Animation with original scale
 * and in its [onAnimationEnd], apply reverseAnimation. See [PulseVoiceInputFragment.animateBar]
 */
class PulseAnimationLoopListener(private val view: View, private val nextAnimation: ScaleAnimation) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {
    }

    /**
     * Each forward pass ends by starting the reverse pass on the same view. The loop only ends
     * when the view's animation is replaced or cleared elsewhere.
     */
    override fun onAnimationEnd(animation: Animation) {
        try {
            // Assigning to view.animation before start() binds the next animation to this view so
            // it actually runs.
            view.animation = nextAnimation
            nextAnimation.start()
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
