/*
 * Animator listener that resets every given view to alpha 1 and VISIBLE when its animation ends or
 * is cancelled, so views are not left faded or hidden.
 */
package app.util5

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.obvivio.base.utils.CrashReporter

class ViewRestoreListener(private val views: List<View>) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        restoreViews(views)
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        restoreViews(views)
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so this runs twice then, which has no
     * further effect. Errors are logged, not rethrown.
     */
    private fun restoreViews(views: List<View>) {
        try {
            for (v in views) {
                v.alpha = 1f
                v.visibility = View.VISIBLE
            }
        } catch (ex: Throwable) {
            CrashReporter.logException(ex)
        }
    }
}
