/*
 * Collector that turns each emitted list of selected foods into one summary and sends it
 * downstream, or null when the list is empty.
 */
package com.obvivio.snap.manual_snap.presentation

import app.sysaria.DorvaTraSelectedFood
import kotlinx.coroutines.flow.FlowCollector
import app.snap.state.SelectedFoodsInfo

class SelectedFoodsInfoCollector(
    private val downstream: FlowCollector<SelectedFoodsInfo?>
) : FlowCollector<List<DorvaTraSelectedFood>> {
    override suspend fun emit(value: List<DorvaTraSelectedFood>) {
        val size = value.size
        // The arguments are the first food, the second food's name, the list size, and the size
        // minus two with a floor of zero. For example, five foods give (first, second name, 5, 3)
        // and one food gives (first, null, 1, 0).
        val info: SelectedFoodsInfo? = when {
            size == 0 -> null
            size == 1 -> SelectedFoodsInfo(value[0], null, size, 0)
            size == 2 -> SelectedFoodsInfo(value[0], value[1].foodName, size, 0)
            else -> SelectedFoodsInfo(value[0], value[1].foodName, size, size - 2)
        }
        downstream.emit(info)
    }
}
