package com.obvivio.basic.dashboard.new_gen

import com.obvivio.cgm.data.model.BloodGlucoseState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits a Unit tick for every blood glucose state of [source]. */
internal class CgmUiStateFlowB(private val source: Flow<BloodGlucoseState>) : Flow<Unit> {
    /**
     * Each collect starts a fresh collection of the source, so every collector gets its own
     * upstream subscription.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) =
        source.collect(CgmUiStateCollectorB(collector))
}
