/*
 * Advances the fragment to the next question when a fade animation finishes normally.
 */
package valbevel.question

import android.animation.Animator

class MoveNextAnimatorListener(
    private val fragment: QuestionOptionsFragment
) : Animator.AnimatorListener {

    private var cancelled = false

    override fun onAnimationEnd(animation: Animator) {
        // Animator calls onAnimationEnd after onAnimationCancel too, so this flag keeps a
        // cancelled fade from advancing.
        if (cancelled) return
        fragment.submitListener?.moveToNext()
    }

    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }
    override fun onAnimationStart(animation: Animator) {}
}
