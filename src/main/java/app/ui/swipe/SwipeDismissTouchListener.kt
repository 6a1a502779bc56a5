/*
 * Lets a vertical drag move a view, then either springs it back or dismisses it on release.
 * onTouch starts a drag only on a press inside the view. It shifts translationY by the finger's
 * offset and reports each position with the threshold, then hands the release to settle. settle
 * picks a target and either animates there through animateTo or calls onDismiss directly. dismiss
 * always slides the view down.
 */
package app.ui.swipe

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import vg1.doOnEnd
import vg1.viewRect

/**
 * A class to manage the touch-based gestures for dragging a view vertically.
 *
 * After the view is dragged vertically, if it is released and the distance moved is
 * more than a threshold (1/4 of the view height), the view is dismissed.
 * Otherwise, the view comes back to its original position with animation.
 */
internal class SwipeDismissTouchListener(
    private val swipeView: View,
    private val onDismiss: () -> Unit,
    private val onSwipeViewMove: (Float, Int) -> Unit,
    private val shouldAnimateDismiss: () -> Boolean
) : View.OnTouchListener {
    /**
     * Read once at construction; if the view is not laid out yet, its height is 0 and so is the
     * threshold.
     */
    private val dismissThreshold: Int = swipeView.height / 4
    private var touchStartY: Float = 0f
    private var dragging = false

    private fun animateTo(translationTo: Float) {
        swipeView.animate()
                .translationY(translationTo)
                .setDuration(ANIMATION_DURATION_MS)
                .setInterpolator(AccelerateInterpolator())
                .setUpdateListener {
                    onSwipeViewMove(swipeView.translationY, dismissThreshold)
                }.doOnEnd {
                    // Only a non-zero target is a slide off-screen, so springing back to 0 never
                    // fires onDismiss.
                    if (translationTo != 0f) {
                        onDismiss()
                    }
                    // Clears the update listener so later animations on this view stop reporting
                    // moves.
                    swipeView.animate().setUpdateListener(null)
                }
                .start()
    }

    private fun settle(parentHeight: Int) {
        val translationTo = when {
            // With threshold 100 and parent height 800, translationY -150 targets -800, while 60
            // targets 0.
            swipeView.translationY < -dismissThreshold -> -parentHeight.toFloat()
            swipeView.translationY > dismissThreshold -> parentHeight.toFloat()
            else -> 0f
        }
        // Spring-back is always animated; only an off-screen target asks shouldAnimateDismiss.
        if (translationTo == 0f || shouldAnimateDismiss()) {
            animateTo(translationTo)
        } else {
            onDismiss()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press outside still records touchStartY and consumes the event, but MOVE and
                // UP then do nothing.
                if (swipeView.viewRect().contains(event.x.toInt(), event.y.toInt())) {
                    dragging = true
                }
                touchStartY = event.y
                return true
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (dragging) {
                    dragging = false
                    // The off-screen distance uses the touched view v's height, not swipeView's.
                    settle(v.height)
                }
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    // Offset from the press point: a press at 300 then a move to 420 gives 120.
                    val translationY = event.y - touchStartY
                    swipeView.translationY = translationY
                    onSwipeViewMove(translationY, dismissThreshold)
                }
                return true
            }
        }
        // Other actions are left unconsumed.
        return false
    }

    fun dismiss() {
        // The positive target makes doOnEnd call onDismiss after the slide, and
        // shouldAnimateDismiss is not consulted.
        animateTo(swipeView.height.toFloat())
    }

    companion object {
        private const val ANIMATION_DURATION_MS = 200L
    }
}
