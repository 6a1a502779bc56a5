package com.obvivio.basic.streaks

/**
 * A streak card whose hexagon grows and shrinks with its distance from the list's focus: t runs
 * from 0 (far) to 1 (in focus); isOutside tells that the card has left the focus area.
 */
interface HexagonItem {
    fun setExpansion(t: Float, isOutside: Boolean)
}
