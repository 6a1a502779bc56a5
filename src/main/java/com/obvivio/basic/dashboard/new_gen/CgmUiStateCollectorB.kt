/*
 * Passes each incoming blood glucose state on to the wrapped Unit collector as a bare Unit tick,
 * dropping its contents.
 */
package com.obvivio.basic.dashboard.new_gen

import com.obvivio.cgm.data.model.BloodGlucoseState
import kotlinx.coroutines.flow.FlowCollector

internal class CgmUiStateCollectorB(private val collector: FlowCollector<Unit>) : FlowCollector<BloodGlucoseState> {
    override suspend fun emit(value: BloodGlucoseState) =
        collector.emit(Unit)
}
