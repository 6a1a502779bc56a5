/*
 * View animation helpers that make a view visible, then animate its alpha or translation with an
 * accelerate-decelerate curve. Each defaults to a 400 ms start delay and a 500 ms duration, and
 * failures go to CrashReporter.
 */
package app.velnorex

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.obvivio.base.utils.CrashReporter

object ViewAnimations {

    fun fadeIn(view: View, delay: Long = 400L, duration: Long = 500L) {
        try {
            view.visibility = View.VISIBLE
            // The fade animates alpha to 1, so it shows a visible fade only if the view's alpha
            // was lowered beforehand.
            view.animate()
                .alpha(1f)
                .setDuration(duration)
                .setStartDelay(delay)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    fun slideIn(view: View, delay: Long = 400L, duration: Long = 500L) {
        try {
            view.visibility = View.VISIBLE
            // The slide animates back to translationY 0, so the view must already be offset for
            // any movement to show; the banner calls this with a delay of 0.
            view.animate()
                .setStartDelay(delay)
                .setDuration(duration)
                .translationY(0f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

}
