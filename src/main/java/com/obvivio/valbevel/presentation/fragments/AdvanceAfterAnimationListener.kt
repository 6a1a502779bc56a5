/*
 * Moves the fragment on to its next question through submitListener when a click animation ends,
 * but only if that run was not cancelled.
 */
package com.obvivio.valbevel.presentation.fragments

import android.animation.Animator

/**
 * Moves on to the next question once the click animation has ended.
 */
class AdvanceAfterAnimationListener(val fragment: ValbeVelRadioButtonQuestionsFragment) :
    Animator.AnimatorListener {

    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        cancelled = false
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so this flag keeps a
        // cancelled animation from advancing.
        if (cancelled) return
        fragment.submitListener?.moveToNext()
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }
}
