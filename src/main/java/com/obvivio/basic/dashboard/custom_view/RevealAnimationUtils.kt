package com.obvivio.basic.dashboard.custom_view

import android.animation.Animator
import android.view.View
import android.view.ViewAnimationUtils
import kotlin.math.hypot

/**
 * Circular reveal of a card's content, growing from the view's centre until it covers the whole
 * view; the caller sets duration and interpolator and starts it.
 */
object RevealAnimationUtils {

    @JvmStatic
    fun getCriclarAnimatorToBeApplied(view: View): Animator {
        val centerX = view.width / 2
        val centerY = view.height / 2
        val endRadius = hypot(view.width.toDouble(), view.height.toDouble()).toFloat()
        return ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0f, endRadius)
    }
}
