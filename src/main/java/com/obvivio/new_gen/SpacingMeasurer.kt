/*
 * Layout callback that derives tracker item spacing and content height from an item's bounds in
 * its parent, filling each shared int state only while it still holds zero.
 */
package com.obvivio.new_gen

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent
import analytics2.TrackersSectionState
import com.obvivio.base.utils.CrashReporter

private class SpacingMeasurer(
    private val itemSpacing: MutableIntState,
    private val contentHeight: MutableIntState,
    private val trackersSection: TrackersSectionState,
    private val columnOffset: MutableIntState,
    private val publicOffset: MutableIntState
) : (LayoutCoordinates) -> Unit {

    override fun invoke(it: LayoutCoordinates) {
        updateSpacing(it)
    }

    private fun updateSpacing(it: LayoutCoordinates) {
        // Zero means not yet measured; if the computed spacing is itself zero, this check passes
        // again on the next layout.
        if (itemSpacing.value == 0) {
            val itemWidth = it.boundsInParent().let { bounds -> (bounds.right - bounds.left).toInt() }
            // If reading the trackers data throws, the error is logged and five items are assumed.
            val itemCount =
                runCatching { trackersSection.getTrackersData().value.size }.onFailure { e ->
                    CrashReporter.logException(e)
                }.getOrDefault(5)
            // For example, a column offset of 400, an item width of 40 and five items give (400 -
            // 40) / 4 = 90; one item or fewer gives 0, which avoids dividing by zero.
            val trackerSpacing =
                if (itemCount > 1) (columnOffset.value - itemWidth) / (itemCount - 1) else 0
            itemSpacing.value = trackerSpacing
        }

        if (contentHeight.value == 0) {
            val animatedOffset =
                it.boundsInParent().let { it.bottom - it.top }.toInt()
            // The measured height plus publicOffset, so a height of 120 and an offset of 30 store
            // 150.
            contentHeight.value = animatedOffset + publicOffset.value
        }
    }
}
