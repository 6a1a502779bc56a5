/*
 * Receives dashboard responses and forwards only their blood glucose state to the downstream
 * collector, emitting null when a response is null, cached or lacks that state.
 */
package com.obvivio.basic.dashboard.new_gen.usecase

import com.obvivio.cgm.data.model.BloodGlucoseState
import app.dashboard.model3.DashboardResponseState
import kotlinx.coroutines.flow.FlowCollector

internal class BloodGlucoseStateCollector(
private val downstream: FlowCollector<BloodGlucoseState?>
) : FlowCollector<DashboardResponseState?> {

override suspend fun emit(value: DashboardResponseState?) {
val bgState = value
?.takeUnless { it.cached }
?.response
?.states
?.bloodGlucoseState

downstream.emit(bgState)
}
}
