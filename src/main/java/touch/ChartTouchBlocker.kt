package touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Keeps a chart's drag inside the chart: while a finger is down on it, the scrolling parents are
 * told not to take the touch stream, so a horizontal drag moves the chart instead of the list. The
 * touch itself is left to the chart (the listener consumes nothing).
 */
class ChartTouchBlocker : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE ->
                v.parent?.requestDisallowInterceptTouchEvent(true)

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                v.parent?.requestDisallowInterceptTouchEvent(false)
        }
        return false
    }
}
