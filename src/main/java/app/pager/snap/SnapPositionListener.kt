package app.pager.snap

/**
 * A callback for snap position changes while scrolling.
 */
fun interface SnapPositionListener {
    /**
     * Called when the snapped position changes.
     */
    fun onSnapPositionChanged(position: Int)
}
