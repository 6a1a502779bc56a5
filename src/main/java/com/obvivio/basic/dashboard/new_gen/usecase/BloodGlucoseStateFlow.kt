package com.obvivio.basic.dashboard.new_gen.usecase

import com.obvivio.cgm.data.model.BloodGlucoseState
import app.dashboard.model3.DashboardResponseState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the v3 dashboard response stream to its blood glucose state.
 * Cached responses map to null.
 */
internal class BloodGlucoseStateFlow(
private val upstream: Flow<DashboardResponseState?>
) : Flow<BloodGlucoseState?> {

/**
 * Each collect call starts its own upstream collection; nothing is shared or replayed between
 * collectors.
 */
override suspend fun collect(collector: FlowCollector<BloodGlucoseState?>) {
upstream.collect(BloodGlucoseStateCollector(collector))
}
}
