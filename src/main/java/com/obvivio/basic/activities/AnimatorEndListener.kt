/*
 * Refreshes the dashboard's bottom navigation state when an animation stops, whether it ran to its
 * end or was cancelled.
 */
package com.obvivio.basic.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimatorEndListener(private val activity: DashboardActivity) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        DashboardActivity.refreshBottomNavState(activity)
    }

    /**
     * A cancelled animation triggers the same refresh.
     */
    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        DashboardActivity.refreshBottomNavState(activity)
    }
}
