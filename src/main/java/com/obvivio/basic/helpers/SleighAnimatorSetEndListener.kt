/*
 * Restarts the sleigh AnimatorSet each time it ends while the helper's playCount, advanced by
 * LottieRepeatEndListener, is below 2. Otherwise it hides the sleigh image and detaches every
 * listener from the set, which stops the repeats.
 */
package com.obvivio.basic.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.view.View
import android.widget.ImageView
import com.obvivio.base.utils.CrashReporter as ErrorLogger

open class SleighAnimatorSetEndListener(
    private val helper: DashboardAnimationHelper,
    private val set: AnimatorSet,
    private val view: ImageView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        try {
            // playCount is only read here, so the number of sleigh passes depends on how long the
            // Lottie takes compared with a 2600 ms pass.
            if (helper.playCount < 2) {
                set.start()
            } else {
                view.visibility = View.GONE
                set.removeAllListeners()
            }
        } catch (t: Throwable) {
            ErrorLogger.log(t)
        }
    }
}
