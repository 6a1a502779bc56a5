/*
 * Wakes a suspended caller by resuming the held continuation with Unit once the animation ends,
 * while the start, cancel and repeat callbacks stay empty.
 */
package com.obvivio.food_ui.food_logs.view

import android.animation.Animator
import xj1.i_2
import kotlin.coroutines.resume

class AnimationEndResumeListener(
    private val continuation: i_2<Unit>
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Unregistering before resuming means each animation resumes this continuation at most
        // once.
        animation.removeListener(this)
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
