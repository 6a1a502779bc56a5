/*
 * Receives the outcome of installing the Play services security provider for the dashboard. If
 * installation fails, it shows Google's resolution dialog for resolvable errors, reports the
 * provider as unavailable for other errors, and logs an analytics event with the error details. On
 * both failure and success it then clears the activity's pending dialog flag.
 */
package com.obvivio.basic.activities

import android.content.DialogInterface
import android.content.Intent
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import com.obvivio.base.utils.EventLogger
import java.util.HashMap

class ProviderInstallCallback(private val activity: DashboardActivity) : ProviderInstaller.ProviderInstallListener {

    override fun onProviderInstallFailed(errorCode: Int, errorIntent: Intent?) {
        try {
            val apiAvailability = GoogleApiAvailability.getInstance()
            val isResolvable = apiAvailability.isUserResolvableError(errorCode)
            if (isResolvable) {
                // Request code 1 goes to the dialog. The lambda is the cancel listener, so
                // dismissing the dialog reports the provider as unavailable.
                apiAvailability.showErrorDialogFragment(activity, errorCode, 1) {
                    fun handleResolutionError(activity: DashboardActivity, errorCode: Int, dialog: DialogInterface?) {
                        activity.onProviderInstallerNotAvailable(Exception("provider not installed $errorCode"))
                    }
                    handleResolutionError(activity, errorCode, it)
                }
            } else {
                activity.onProviderInstallerNotAvailable(Exception("provider not installed unresolvable error $errorCode"))
            }
            // The event is logged for both resolvable and unresolvable codes. For example, a
            // resolvable code 2 gives status "resolvable: true" and state "error: 2".
            val params = HashMap<String, String>(2)
            params["status"] = "resolvable: $isResolvable"
            params["state"] = "error: $errorCode"
            EventLogger.logEventWithParams("LaunchProviderFail", params)
        } catch (ce: Exception) {
            activity.onProviderInstallerNotAvailable(ce)
            EventLogger.logEventWithParam("LaunchException", "state", ce.message)
        }
        // The flag is cleared after both the normal path and the exception path.
        DashboardActivity.setShowPendingDialog(activity, false)
    }

    override fun onProviderInstalled() {
        DashboardActivity.setShowPendingDialog(activity, false)
    }
}
