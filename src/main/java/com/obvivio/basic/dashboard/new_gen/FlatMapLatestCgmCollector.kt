/*
 * Builds the dashboard's CGM flow for one enabled flag and emits all its values into the given
 * collector. When CGM is enabled, it merges five sources through cgmFlowCombine: the dashboard's
 * blood glucose state, glucose graph lines and sensor status both keyed on the home screen's date
 * flow, predicted graph data, and sensor offsets. When CGM is disabled, it emits a single null.
 */
package com.obvivio.basic.dashboard.new_gen

import androidx.lifecycle.viewModelScope
import com.obvivio.basic.dashboard.new_gen.cgm.cgmFlowCombine
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

internal class FlatMapLatestCgmCollector(
    private val model: NewGenDashboardViewModel,
) {

    suspend operator fun invoke(
        collector: FlowCollector<CgmFlowCombine?>,
        isCgmEnabled: Boolean,
    ) {
        val cgmInsightFlow = if (isCgmEnabled) {
            cgmFlowCombine(
                // Dashboard CGM state
                dashboardCgmState = model.dashboardResponseUseCase.bloodGlucoseState,
                // Graph line data as flow
                glucoseGraphLineFlow = model.cgmHelperLazyOf.get().glucoseByDate(
                    model.homeScreenController.dateFlow,
                    CgmLambdaMapOne(model.dashboardResponseUseCase.bloodGlucoseState),
                ),
                // predicted graph data as flow
                predictedGraphFlow = model.cgmHelperLazyOf.get().predictedGraphDataAsFlow.stateIn(
                    model.viewModelScope,
                    SharingStarted.WhileSubscribed(5000L),
                    model.cgmHelperLazyOf.get().predictedGraphData,
                ),
                // sensor status by date
                sensorStatusFlow = model.cgmHelperLazyOf.get().sensorStatusByDate(
                    model.homeScreenController.dateFlow,
                    CgmLambdaMapTwo(model.dashboardResponseUseCase.bloodGlucoseState),
                ),
                // sensor offset data as flow
                sensorOffsetFlow = model.cgmHelperLazyOf.get().offsetDataAsFlow,
            )
        } else {
            // A disabled CGM yields exactly one null, so collectors can clear the CGM section.
            flowOf(null)
        }
        // Suspends until the chosen flow completes or the collecting coroutine is cancelled.
        collector.emitAll(cgmInsightFlow)
    }
}
