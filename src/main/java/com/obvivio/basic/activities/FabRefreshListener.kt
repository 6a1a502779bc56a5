/*
 * Lets the dashboard's FAB refresh be passed wherever a function taking FabOptions is expected.
 */
package com.obvivio.basic.activities

import app.fab.FabOptions

// Bound reference to DashboardActivity.refreshFabBasedOnOptions.
internal class FabRefreshListener(private val receiver: DashboardActivity) : (FabOptions) -> Unit {
    override fun invoke(fabOptions: FabOptions) {
        receiver.refreshFabBasedOnOptions(fabOptions)
    }
}
