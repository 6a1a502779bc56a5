package com.obvivio.basic.brisaRia.presentation.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimatorFinishListener(
    private val fragment: OblaNiaFragment
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Called on both end and cancel, so the overlay handling runs however the animation stops.
        OblaNiaFragment.onOverlayTouched(fragment)
    }

    /**
     * A cancelled animation still gets onAnimationEnd afterwards, so this path can call
     * onOverlayTouched twice.
     */
    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        OblaNiaFragment.onOverlayTouched(fragment)
    }
}
