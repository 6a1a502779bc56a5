package valbevel.question

import android.animation.Animator

class MoveNextAnimatorListener(
    private val fragment: QuestionOptionsFragment
) : Animator.AnimatorListener {

    /**
     * Moves on only once the click animation ends; a cancelled animation does not move on.
     */
    override fun onAnimationEnd(animation: Animator) {
        fragment.submitListener?.moveToNext()
    }

    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
