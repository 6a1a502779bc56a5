/*
 * Makes the leaderboard's relativeLayout visible when its circular reveal starts, first removing
 * all listeners from the animator so this runs only once.
 */
package com.obvivio.basic.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class RevealStartListener(private val animator: Animator, private val activity: LeaderboardActivity) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        animator.removeAllListeners()
        activity.binding.relativeLayout?.visibility = View.VISIBLE
    }
}
