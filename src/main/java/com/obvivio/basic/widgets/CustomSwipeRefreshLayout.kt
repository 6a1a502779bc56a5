/*
 * A SwipeRefreshLayout that classifies each gesture by its first move event. When that move is
 * more horizontal than vertical, the layout refuses to intercept, so horizontally scrolling
 * children keep the touch. The flags reset on down, up, cancel and pointer up.
 */
package com.obvivio.basic.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

class CustomSwipeRefreshLayout(context: Context, attrs: AttributeSet?) :
    SwipeRefreshLayout(context, attrs) {

    private var isDragging = false
    private var isHorizontalSwipe = false

    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                isDragging = false
                isHorizontalSwipe = false

                // KEEP THE TOUCH POINTS
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isDragging) {
                    // The direction is judged once per gesture: a first move of 30 px across and
                    // 10 px down marks the whole gesture as horizontal.
                    isDragging = true

                    // WHEN MOVED FOR THE FIRST TIME, HOW IT MOVED
                    val xDiff = abs(ev.x - downX)
                    val yDiff = abs(ev.y - downY)
                    isHorizontalSwipe = xDiff > yDiff
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_POINTER_UP -> {
                isDragging = false
                isHorizontalSwipe = false
            }
        }
        // The parent is still called for every event so its own gesture tracking stays consistent,
        // even when its answer is discarded.
        val intercepted = super.onInterceptTouchEvent(ev)
        // IF WE SPOT HORIZONTAL SWIPE, DON'T INTERCEPT THE TOUCH
        return if (isHorizontalSwipe) {
            false
        } else {
            intercepted
        }

    }
}
