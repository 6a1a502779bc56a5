/*
 * Animation end and cancel both run the same hide step: it detaches the listener, sets the text
 * view GONE, then calls onHidden. Any exception in that step is discarded.
 */
package com.obvivio.onboarding_growth_flow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView

/**
 * Hides the view once its animation ends or is cancelled, then runs [onHidden].
 */
class HideViewListener(
    private val view: TextView,
    private val onHidden: (() -> Unit)?,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        hideAndInvoke()
    }

    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        hideAndInvoke()
    }

    private fun hideAndInvoke() {
        try {
            // Clears the listener on the view's property animator so later animate() calls on this
            // view do not run the hide step again.
            view.animate().setListener(null)
            view.visibility = View.GONE
            onHidden?.invoke()
        } catch (_: Exception) {
        }
    }
}
