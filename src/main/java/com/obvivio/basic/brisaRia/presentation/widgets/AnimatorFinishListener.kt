package com.obvivio.basic.brisaRia.presentation.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimatorFinishListener(
    private val fragment: OblaNiaFragment
) : AnimatorListenerAdapter() {
    private var cancelled = false

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (cancelled) {
            cancelled = false
            return
        }
        // Called on both end and cancel, so the overlay handling runs however the animation stops.
        OblaNiaFragment.onOverlayTouched(fragment)
    }

    /**
     * A cancelled animation still gets onAnimationEnd afterwards, which then skips the
     * onOverlayTouched call already made here.
     */
    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        cancelled = true
        OblaNiaFragment.onOverlayTouched(fragment)
    }
}
