/*
 * Passes each non-null PathData from the model's insight flow to the path view model, along with
 * the model's startOfDayCalendar2.
 */
package com.obvivio.basic.dashboard.new_gen

import app.dashboard.sync.getPathViewModel
import kotlinx.coroutines.flow.FlowCollector
import goals.model.PathData

internal class PathDataCollector(
    private val activity: NewGenHomeActivity,
    private val model: NewGenDashboardViewModel
) : FlowCollector<PathData?> {
    override suspend fun emit(pathData: PathData?) {
        // Null path data is skipped without any call.
        pathData?.let {
            getPathViewModel(activity, "onPathData")
                .onPathData(model.startOfDayCalendar2, it)
        }
    }
}
