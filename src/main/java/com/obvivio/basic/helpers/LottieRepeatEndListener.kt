/*
 * Handles the end of each Christmas Lottie play for DashboardAnimationHelper. It increments the
 * helper's playCount and replays the animation until the count reaches 3. It then removes all
 * listeners, hides the view, clears animationRunning and records the seen timestamp.
 */
package com.obvivio.basic.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.obvivio.base.utils.CrashReporter as ErrorLogger

open class LottieRepeatEndListener(
    private val helper: DashboardAnimationHelper,
    private val lottieAnimationView: LottieAnimationView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        try {
            helper.playCount++
            if (helper.playCount < 3) {
                lottieAnimationView.playAnimation()
            } else {
                lottieAnimationView.removeAllAnimatorListeners()
                lottieAnimationView.visibility = View.GONE
                helper.animationRunning = false
                helper.markXmasSeen()
            }
        } catch (t: Throwable) {
            ErrorLogger.log(t)
        }
    }
}
