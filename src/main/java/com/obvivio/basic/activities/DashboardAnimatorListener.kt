/*
 * Calls DashboardActivity.refreshZenroVia with the held activity when an animation ends or is
 * cancelled; a cancelled Animator also reports its end, so a cancel calls it twice.
 */
package com.obvivio.basic.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class DashboardAnimatorListener(private val activity: DashboardActivity) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        DashboardActivity.refreshZenroVia(activity)
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        DashboardActivity.refreshZenroVia(activity)
    }
}
