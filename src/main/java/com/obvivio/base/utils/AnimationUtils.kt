package com.obvivio.base.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/** Small view animations shared by screens. */
object AnimationUtils {

    /**
     * A jiggle: the view's rotation runs through [angles] (degrees) in [duration] ms after
     * [startDelay], repeated [repeatCount] times (-1: until cancelled). [repeatMode] is
     * ValueAnimator.RESTART or REVERSE; any other value keeps the default. The animator is returned
     * unstarted.
     */
    @JvmStatic
    fun startJiggleAnimation(
        repeatCount: Int,
        duration: Int,
        startDelay: Int,
        view: View,
        repeatMode: Int,
        listener: Animator.AnimatorListener?,
        vararg angles: Float
    ): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, View.ROTATION, *angles)
        animator.repeatCount = if (repeatCount < 0) ValueAnimator.INFINITE else repeatCount
        animator.duration = duration.toLong()
        animator.startDelay = startDelay.toLong()
        if (repeatMode == ValueAnimator.RESTART || repeatMode == ValueAnimator.REVERSE) {
            animator.repeatMode = repeatMode
        }
        listener?.let { animator.addListener(it) }
        return animator
    }
}
