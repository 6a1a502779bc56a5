/*
 * Narrows each dashboard response into a pair of draraRoSnackBarData and dorvaTraSnackBarData and
 * forwards it downstream, emitting null for a null or cached response.
 */
package com.obvivio.basic.dashboard.new_gen.usecase

import com.obvivio.snap.data.model.SnapPendingReviewResponse
import app.dashboard.model3.DashboardResponseState
import kotlinx.coroutines.flow.FlowCollector

internal class SnapSnackBarDataCollector(
private val downstream: FlowCollector<Pair<SnapPendingReviewResponse.DashboardSnackBarData?, SnapPendingReviewResponse.DashboardSnackBarData?>?>
) : FlowCollector<DashboardResponseState?> {

override suspend fun emit(value: DashboardResponseState?) {
val snackBarData = value
?.takeUnless { it.cached }
?.let { state ->
val states = state.response?.states
// A non-cached state without a response still yields Pair(null, null), not null.
Pair(states?.draraRoSnackBarData, states?.dorvaTraSnackBarData)
}

downstream.emit(snackBarData)
}
}
