/*
 * Turns a stream of MotionEvents into pan, scale and fling callbacks on a GestureListener.
 * onTouchEvent passes each event first to a platform ScaleGestureDetector, whose listener reports
 * the scale factor and the focus movement. The same event then goes to handleTouch, which follows
 * one active pointer for panning and feeds a VelocityTracker for flings. Both paths run on every
 * event, so pan callbacks can arrive during a scale. Pointer and position fields carry over
 * between calls, so events must come in gesture order, starting with ACTION_DOWN.
 */
package gesture

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.VelocityTracker
import android.view.ViewConfiguration
import kotlin.math.abs

class CustomGestureDetector(
    context: Context,
    private val listener: GestureListener
) {

    companion object

    private val scaleDetector: ScaleGestureDetector
    private val viewConfig: ViewConfiguration
    /**
     * This is a density-scaled distance in pixels, compared with the straight-line distance moved.
     */
    private val touchSlop: Float
    /**
     * Measured in pixels per second, matching the units of computeCurrentVelocity(1000).
     */
    private val minFlingVelocity: Float

    private var lastX = 0f
    private var lastY = 0f
    /**
     * Reset on each ACTION_DOWN and set once movement reaches the slop. It stays true until the
     * next down.
     */
    var isDragging = false
        private set
    private var velocityTracker: VelocityTracker? = null
    /**
     * -1 means no pointer is tracked. It is set back to -1 on up and cancel.
     */
    private var activePointerId = -1
    /**
     * Index of the active pointer within the latest event. It is recomputed after every event for
     * use by the next one.
     */
    private var activePointerIndex = 0

    private val scaleListener: ScaleGestureDetector.OnScaleGestureListener =
        object : ScaleGestureDetector.OnScaleGestureListener {
            // Holds the focus from the previous scale step, so each onScale reports how far the
            // focus moved since then. onScaleBegin seeds it.
            private var lastFocusX = 0f
            private var lastFocusY = 0f

            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val scaleFactor = detector.scaleFactor
                // An unusable factor skips the callback and leaves the focus marks untouched.
                if (scaleFactor.isNaN() || scaleFactor.isInfinite()) {
                    return false
                }
                if (scaleFactor >= 0) {
                    // Handle scale
                    listener.onScale(
                        scaleFactor,
                        detector.focusX,
                        detector.focusY,
                        detector.focusX - lastFocusX,
                        detector.focusY - lastFocusY
                    )
                    lastFocusX = detector.focusX
                    lastFocusY = detector.focusY
                }
                return true
            }

            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                lastFocusX = detector.focusX
                lastFocusY = detector.focusY
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {
            }
        }

    init {

        viewConfig = ViewConfiguration.get(context)
        touchSlop = viewConfig.scaledTouchSlop.toFloat()
        minFlingVelocity = viewConfig.scaledMinimumFlingVelocity.toFloat()

        scaleDetector = ScaleGestureDetector(context, scaleListener)
    }

    /**
     * If getX throws for an index the event lacks, such as -1 from findPointerIndex, this falls
     * back to the first pointer.
     */
    private fun getSafeX(ev: MotionEvent): Float {
        return try {
            ev.getX(activePointerIndex)
        } catch (e: Exception) {
            ev.x
        }
    }

    private fun getSafeY(ev: MotionEvent): Float {
        return try {
            ev.getY(activePointerIndex)
        } catch (e: Exception) {
            ev.y
        }
    }

    private fun handleTouch(ev: MotionEvent): Boolean {
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(0)
                // Each gesture gets its own tracker, which is recycled on up or cancel.
                velocityTracker = VelocityTracker.obtain()
                velocityTracker?.addMovement(ev)
                lastX = getSafeX(ev)
                lastY = getSafeY(ev)
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val x = getSafeX(ev)
                val y = getSafeY(ev)
                // lastX and lastY move only while dragging, so before a drag starts the delta is
                // measured from the down point. With a slop of 8, a move of (6, 8) covers 10,
                // which starts the drag, and the first pan reports (6, 8).
                val dx = x - lastX
                val dy = y - lastY
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx + dy * dy).toDouble()) >= touchSlop
                }
                if (isDragging) {
                    listener.onPan(dx, dy)
                    lastX = x
                    lastY = y
                    // Only movement made while dragging feeds the velocity, so movement still
                    // inside the slop never counts toward a fling.
                    velocityTracker?.addMovement(ev)
                }
            }
            MotionEvent.ACTION_UP -> {
                activePointerId = -1
                if (isDragging && velocityTracker != null) {
                    lastX = getSafeX(ev)
                    lastY = getSafeY(ev)

                    // Compute velocity in pixels per second
                    velocityTracker?.apply {
                        addMovement(ev)
                        computeCurrentVelocity(1000)
                        val vX = xVelocity
                        val vY = yVelocity

                        // If the velocity is greater than minVelocity, perform a fling
                        if (abs(vX).coerceAtLeast(abs(vY)) >= minFlingVelocity) {
                            listener.onFling(lastX, lastY, -vX, -vY)
                        }
                    }
                }
                // The tracker is recycled on every up, even when no drag happened.
                velocityTracker?.recycle()
                velocityTracker = null
            }
            MotionEvent.ACTION_CANCEL -> {
                activePointerId = -1
                // Recycle Velocity Tracker
                velocityTracker?.recycle()
                velocityTracker = null
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // The index of the lifted pointer, taken from the action. Ids stay stable across
                // events while indexes can shift.
                val pointerIndex = ev.actionIndex
                val pointerId = ev.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    activePointerId = ev.getPointerId(newPointerIndex)
                    lastX = ev.getX(newPointerIndex)
                    lastY = ev.getY(newPointerIndex)
                }
            }
        }
        // With no active pointer this looks up pointer id 0. A missing id yields -1, which the
        // safe getters handle.
        activePointerIndex = ev.findPointerIndex(
            if (activePointerId != -1) activePointerId else 0
        )
        return true
    }

    fun isScaling(): Boolean {
        // True while the platform detector is in the middle of a pinch.
        return scaleDetector.isInProgress
    }

    fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            // The scale detector sees each event before pan handling. An IllegalArgumentException
            // from either step is swallowed and the event still counts as handled.
            scaleDetector.onTouchEvent(ev)
            handleTouch(ev)
        } catch (e: IllegalArgumentException) {
            true
        }
    }
}
