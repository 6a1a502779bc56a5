/*
 * Flow collector that turns each emitted number into an int index, compares it with the stored
 * index to decide which tab listener call to make, then stores it.
 */
package com.obvivio.new_gen

import androidx.compose.runtime.MutableState
import app.tab.TabListener
import kotlinx.coroutines.flow.FlowCollector

private class IndexChangeCollector<T>(
    private val tabListener: TabListener,
    private val indexState: MutableState<Int>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value that is not a Number throws ClassCastException here.
        onIndexChanged((value as Number).toInt())
    }

    private suspend fun onIndexChanged(index: Int) {

        // Listener calls fire only when the new index is above 50: going from 40 to 60 calls
        // onTabReselected, going from 70 to 60 calls onTabSelected, and going from 30 to 20 calls
        // nothing.
        if (index > indexState.value) {
            if (index > 50) {
                tabListener.onTabReselected()
            }
        } else if (index < indexState.value) {
            if (index > 50) {
                tabListener.onTabSelected()
            }
        }
        // The index is stored on every emission, including equal ones, so the next comparison
        // starts from this value.
        indexState.value = index
    }

}
