package com.obvivio.basic.dashboard.new_gen.usecase

import com.obvivio.snap.data.model.SnapPendingReviewResponse
import app.dashboard.model3.DashboardResponseState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Projects the v3 dashboard response stream into the auto and manual Snap snack-bar data.
 */
internal class SnapSnackBarDataFlow(
private val upstream: Flow<DashboardResponseState?>
) : Flow<Pair<SnapPendingReviewResponse.DashboardSnackBarData?, SnapPendingReviewResponse.DashboardSnackBarData?>?> {

/**
 * Every upstream value, cached or not, leads to exactly one downstream emission, so collectors
 * must handle null.
 */
override suspend fun collect(collector: FlowCollector<Pair<SnapPendingReviewResponse.DashboardSnackBarData?, SnapPendingReviewResponse.DashboardSnackBarData?>?>) {
upstream.collect(SnapSnackBarDataCollector(collector))
}
}
