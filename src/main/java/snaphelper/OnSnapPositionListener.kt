package snaphelper

/** Told the adapter position that a snap helper settled on (-1 when no view is snapped). */
interface OnSnapPositionListener {
    fun onSnapPosition(position: Int)
}
