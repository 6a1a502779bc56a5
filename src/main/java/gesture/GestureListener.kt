package gesture

/**
 * In onScale, dx/dy are the focus movement since the previous scale event. onFling velocities
 * arrive negated from CustomGestureDetector.
 */
interface GestureListener {

    /**
     * @param deltaX in pixels
     * @param deltaY in pixels
     */
    fun onPan(deltaX: Float, deltaY: Float)

    /**
     * @param scaleFactor multiplicative
     * @param focusX in pixels
     * @param focusY in pixels
     */
    fun onScale(scaleFactor: Float, focusX: Float, focusY: Float, dx: Float, dy: Float)

    /**
     * @param velocityX "The velocity of this fling measured in pixels per second along the x axis."
     * @param velocityY "The velocity of this fling measured in pixels per second along the y axis."
     */
    fun onFling(startX: Float, startY: Float, velocityX: Float, velocityY: Float)
    /**
     * CustomGestureDetector never calls this, because its onScaleEnd is empty.
     */
    fun onScaleEnd(scaleFactor: Float, focusX: Float, focusY: Float)
}
