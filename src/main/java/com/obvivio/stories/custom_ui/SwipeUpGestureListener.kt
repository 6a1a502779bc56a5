/*
 * Gesture listener that recognises an upward fling. onDown claims every touch so the detector
 * keeps tracking it, and onFling returns true only for a move that is long enough and fast enough.
 */
package com.obvivio.stories.custom_ui

import android.view.GestureDetector
import android.view.MotionEvent
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import kotlin.math.abs

internal class SwipeUpGestureListener : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        // don't return false here or else none of the other
        // gestures will work
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        try {
            // Screen y grows downward, so an upward move gives a negative diff: with e1.y at 500
            // and e2.y at 350, diffY is -150, which passes the 100 threshold. A missing start
            // event counts as y 0.
            val diffY: Float = e2.y - (e1?.y ?: 0f)
            if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                if (diffY < 0) {
                    return true
                }
            }
        } catch (exception: Exception) {
            ErrorLogger.log(exception)
        }
        // Short, slow or downward flings, and flings that throw, all end here as not handled.
        return false
    }

    companion object {
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_THRESHOLD_VELOCITY = 100
    }
}
