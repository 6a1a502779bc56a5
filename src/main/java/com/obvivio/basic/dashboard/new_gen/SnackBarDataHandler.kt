/*
 * Adapts the dynamic-feature helper into a callback that accepts a pair of dashboard snackbar data
 * objects.
 */
package com.obvivio.basic.dashboard.new_gen

import com.obvivio.basic.dashboard.utils.DashboardDynamicFeatureHelper
import com.obvivio.snap.data.model.SnapPendingReviewResponse

/**
 * Handles snackbar data state.
 */
private class SnackBarDataHandler(
    private val helper: DashboardDynamicFeatureHelper
) : (Pair<SnapPendingReviewResponse.DashboardSnackBarData, SnapPendingReviewResponse.DashboardSnackBarData>) -> Unit {
    override fun invoke(
        pair: Pair<SnapPendingReviewResponse.DashboardSnackBarData, SnapPendingReviewResponse.DashboardSnackBarData>
    ) {
        // The pair is forwarded whole, and neither element is read or checked here.
        helper.onSnackBarDataReceived(pair)
    }
}
