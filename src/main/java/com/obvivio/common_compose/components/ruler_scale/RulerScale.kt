/*
 * Holds the scroll state for a lazy list whose items are addressed by 1-based positions. The
 * LazyListState does the scrolling. mutablePosition is a separate observable value that nothing in
 * this class writes after construction. Only that position is kept by the saver.
 */
package com.obvivio.common_compose.components.ruler_scale

import androidx.annotation.IntRange
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

class RulerScale(
    @IntRange(from = 1) initialFirstVisibleItem: Int
) {
    /**
     * Zero and negative values are rejected at runtime, because the IntRange annotation is only a
     * lint hint.
     */
    init {
        require(initialFirstVisibleItem > 0) { "RulerScale initialFirstVisibleItem should be greater than zero." +
            " Current value is $initialFirstVisibleItem" }
    }

    // Positions are 1-based, list indices are 0-based
    val listState = LazyListState(
        firstVisibleItemIndex = initialFirstVisibleItem - 1
    )

    val mutablePosition: MutableIntState = mutableIntStateOf(initialFirstVisibleItem)
    val position: State<Int> get() = mutablePosition

    /**
     * For example, position 5 scrolls to list index 4. mutablePosition keeps its old value.
     */
    suspend fun animateScrollToPosition(newPosition: Int) {
        require(newPosition > 0) { "RulerScale animateScrollToItem newPosition should be greater than zero. " +
            "Current value is $newPosition" }
        // newPosition is converted to a 0-based list index, like the initial index set above.
        listState.animateScrollToItem(newPosition - 1)
    }

    suspend fun scrollByOffset(value: Float) {
        // Scrolls the list by a pixel amount straight away, with no animation and no position
        // bound checked.
        listState.scrollBy(value)
    }

    companion object {
        /**
         * Only the position is stored, so a restored list starts at that item with zero offset.
         * The Number cast accepts whichever integer type the saved value comes back as.
         */
        private val RulerScaleSaver = listSaver<RulerScale, Any>(
            save = {
                listOf(it.mutablePosition.intValue)
            },
            restore = {
                RulerScale(
                    initialFirstVisibleItem = (it[0] as Number).toInt()
                )
            }
        )

        /**
         * The default [Saver] implementation for [RulerScale].
         */
        fun Saver() = RulerScaleSaver
    }
}
