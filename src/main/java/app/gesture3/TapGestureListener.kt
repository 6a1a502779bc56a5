/*
 * Forwards confirmed single taps and double taps to optional callbacks. A missing callback reports
 * the event as not handled by returning false.
 */
package app.gesture3

import android.view.GestureDetector
import android.view.MotionEvent

class TapGestureListener(
    private val onSingleTap: ((MotionEvent) -> Boolean)? = null,
    private val onDoubleTap: ((MotionEvent) -> Boolean)? = null
) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        return onSingleTap?.invoke(event) ?: false
    }

    override fun onDoubleTap(event: MotionEvent): Boolean {
        return onDoubleTap?.invoke(event) ?: false
    }
}
