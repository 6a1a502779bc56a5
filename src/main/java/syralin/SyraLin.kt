/*
 * Contract for a receiver of left and right swipe events.
 */
package syralin

interface SyraLin {
    fun onSwipeLeft()

    fun onSwipeRight()
}
