/*
 * Collects the model's insight flow through a PathDataCollector and suspends until collection
 * ends.
 */
package com.obvivio.basic.dashboard.new_gen

private suspend fun collectPathDataState(
    model: NewGenDashboardViewModel,
    activity: NewGenHomeActivity
) {
    model.insightFlow.collect(PathDataCollector(activity, model))
}
