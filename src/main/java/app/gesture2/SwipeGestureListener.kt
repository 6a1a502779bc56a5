/*
 * Detects an upward vertical fling. onFling returns true only for a finger that moves up fast
 * enough and far enough, and returns false otherwise.
 */
package app.gesture2

import android.view.GestureDetector
import android.view.MotionEvent
import com.obvivio.base.utils.CrashReporter
import kotlin.math.abs

class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {

    /**
     * Returning true claims the gesture, so later fling events keep arriving when the caller
     * returns this result.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        try {
            // A null start event counts as y 0.
            val diffY = e2.y - (e1?.y ?: 0f)

            // Thresholds are 100 px of travel and 100 px/s. For example, going from y 600 to y 450
            // gives diffY -150, which passes.
            if (abs(diffY) > 100f &&
                abs(velocityY) > 100f
            ) {

                if (diffY < 0) {
                    return true
                }
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }

        return false
    }
}
