/*
 * Forwards each swipe call to the listener set last; before setListener is called, swipes do
 * nothing.
 */
package ixvovio

internal class IxvoVioStateImpl : IxvoVioState {

    var dragListener: IxvoVioDragListener? = null
        private set

    override fun onSwipeLeft() {
        dragListener?.onSwipeLeft()
    }

    override fun onSwipeRight() {
        dragListener?.onSwipeRight()
    }

    override fun setListener(listener: IxvoVioDragListener) {
        this.dragListener = listener
    }
}
