/*
 * Keeps the scroll state of a ruler scale whose positions count from 1 while its lazy list indexes
 * from 0, so each conversion subtracts one. positionState is set at construction and nothing in
 * this class writes to it afterwards; scrolling moves only listState.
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

class RulerScaleState(
    @IntRange(from = 1) initialFirstVisibleItem: Int
) {

    init {
        require(initialFirstVisibleItem > 0) {
            "RulerScale initialFirstVisibleItem should be greater than zero. Current value is $initialFirstVisibleItem"
        }
    }

    /**
     * Position 5 starts with item index 4 at the top, with zero pixel offset.
     */
    val listState = LazyListState(
        firstVisibleItemIndex = initialFirstVisibleItem - 1, firstVisibleItemScrollOffset = 0
    )
    val positionState: MutableIntState = mutableIntStateOf(initialFirstVisibleItem)
    val position: State<Int> = positionState

    suspend fun animateToPosition(newPosition: Int) {
        require(newPosition > 0) {
            "RulerScale animateScrollToItem newPosition should be greater than zero. Current value is $newPosition"
        }
        // Subtracts one from newPosition to get the index, like the initial list setup.
        listState.animateScrollToItem(index = newPosition - 1)
    }

    suspend fun scrollBy(value: Float) {
        listState.scrollBy(value)
    }

    companion object {
        /**
         * Saves only the position counter and rebuilds the state from it, so any scroll offset
         * within an item is dropped; a saved value below 1 would fail the init check.
         */
        val Saver: Saver<RulerScaleState, *> = listSaver(
            restore = {
                RulerScaleState(initialFirstVisibleItem = it[0])
            },
            save = {
                listOf(it.positionState.intValue)
            }
        )
    }
}
