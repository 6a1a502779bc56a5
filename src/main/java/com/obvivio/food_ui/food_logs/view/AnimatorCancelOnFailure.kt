/*
 * Cancels the held view animation when invoked; the throwable, possibly null, is ignored.
 */
package com.obvivio.food_ui.food_logs.view

import android.view.ViewPropertyAnimator

class AnimatorCancelOnFailure(
    private val animator: ViewPropertyAnimator
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        animator.cancel()
    }
}
