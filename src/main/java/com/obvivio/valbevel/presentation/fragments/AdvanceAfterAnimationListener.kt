package com.obvivio.valbevel.presentation.fragments

import android.animation.Animator

/**
 * Moves on to the next question once the click animation has ended.
 */
class AdvanceAfterAnimationListener(val fragment: ValbeVelRadioButtonQuestionsFragment) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    /**
     * Only a completed animation advances. A cancelled one leaves the user on the question.
     */
    override fun onAnimationEnd(animation: Animator) {
        fragment.submitListener?.moveToNext()
    }

    override fun onAnimationCancel(animation: Animator) {}
}
