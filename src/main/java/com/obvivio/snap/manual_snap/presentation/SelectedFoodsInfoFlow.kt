/*
 * Flow that collects the source list flow each time it is collected itself, emitting one summary
 * per list through the summarising collector, with null for an empty list.
 */
package com.obvivio.snap.manual_snap.presentation

import app.sysaria.DorvaTraSelectedFood
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.snap.state.SelectedFoodsInfo

class SelectedFoodsInfoFlow(
    private val source: Flow<List<DorvaTraSelectedFood>>
) : Flow<SelectedFoodsInfo?> {
    override suspend fun collect(collector: FlowCollector<SelectedFoodsInfo?>) {
        source.collect(SelectedFoodsInfoCollector(collector))
    }
}
