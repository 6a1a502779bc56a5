package qf

import android.animation.Animator
import android.view.View
import android.view.ViewAnimationUtils

/**
 * Builds the circular reveal that the dashboard plays over a frame, growing from the given centre
 * (the bottom navigation's location) from startRadius to endRadius. The caller starts it.
 */
object ViewRevealAnimator {

    @JvmStatic
    fun create(
        view: View,
        centerX: Int,
        centerY: Int,
        startRadius: Float,
        endRadius: Float
    ): Animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius)
}
