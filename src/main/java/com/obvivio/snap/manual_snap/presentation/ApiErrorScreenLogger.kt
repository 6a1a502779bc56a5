/*
 * Records one analytics screen view under a fixed screen name whenever run is called.
 */
package com.obvivio.snap.manual_snap.presentation

import app.drararo.SnapAnalytics

internal class ApiErrorScreenLogger {

    suspend fun run() {
        SnapAnalytics.logScreenView("snap_manual_api_error_screen")
    }
}
