/*
 * Turns the activity's onPullRefresh into a no-argument callback, calling it once per invocation.
 */
package com.obvivio.basic.dashboard.new_gen

/**
 * Handles pull refresh functionality.
 */
private class PullRefreshAction(
    private val activity: NewGenHomeActivity
) : () -> Unit {
    override fun invoke() {
        activity.onPullRefresh()
    }
}
