/*
 * Maps the "test_action" value of an "internal_testing" message to a debug action. One value calls
 * trackView(), another calls refresh(), and any other value does nothing, including a missing key,
 * which defaults to "".
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import com.obvivio.base.AppLogger
import app.notify.BundleHandler as GCMHandler
import app.diagnostics.DebugActions as InternalTestingInteractor

class InternalTestingGCMHandler : GCMHandler {

    override fun getName() = "internal_testing"

    override fun handle(context: Context, bundle: Bundle) {
        val test = bundle.getString("test_action", "")
        val internalTestingInteractor = InternalTestingInteractor()
        AppLogger.d("debug-internal-test", "InternalTestingGCMHandler: test = $test")
        when (test) {
            "launch_test_fg_service_notification" -> internalTestingInteractor.trackView()
            "stop_fg_service_notification" -> internalTestingInteractor.refresh()
            else -> {}
        }
    }
}
