/*
 * Adapts a plain callback to Animator.AnimatorListener, running it from onAnimationEnd, while the
 * start, cancel and repeat hooks do nothing.
 */
package com.obvivio.renewal_selling

import android.animation.Animator

class RenewalAnimationEndListener(
    private val callback: () -> Unit,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        callback()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
