package com.obvivio.base

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.utils.ToastUtils

/**
 * One runtime permission request of a screen: the permissions, its request code and how a denial
 * is answered. It survives recreation through saveState and fromBundle.
 */
class PermissionRequester(
    private val activity: Activity,
    private val fragment: Fragment?,
    private val permissions: Array<String>,
    private val requestCode: Int
) {

    /** After a denial, send the user to the app's settings. */
    var isForceRationalePrompt: Boolean = false

    /** After a denial, show the rationale screen. */
    var isShowRationaleOnDenial: Boolean = false

    /** Set by cancel until the next request: a late result of the cancelled flow is not reported. */
    private var cancelled = false

    fun hasPermissions(): Boolean = deniedPermissions().isEmpty()

    fun hasSamePermissions(other: Array<String>): Boolean = permissions.toSet() == other.toSet()

    fun hasSameRequest(other: Array<String>, code: Int): Boolean = code == requestCode && hasSamePermissions(other)

    /** Asks only for the permissions that are still denied; through the fragment when there is one. */
    fun request() {
        cancelled = false
        val denied = deniedPermissions().toTypedArray()
        if (denied.isEmpty()) return
        try {
            if (fragment != null) {
                fragment.requestPermissions(denied, requestCode)
            } else {
                ActivityCompat.requestPermissions(activity, denied, requestCode)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /** The live state is read in hasPermissions, so a result only has to match this request. */
    fun onRequestPermissionsResult(code: Int, permissions: Array<String>, grantResults: IntArray) {
        if (code != requestCode || cancelled) return
        if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            CrashReporter.logDebug("PermissionRequester: denied ${permissions.joinToString()}")
        }
    }

    /** Ends the flow the screen gave up on; asking again starts a new one. */
    fun cancel() {
        cancelled = true
    }

    fun showDeniedToast() {
        ToastUtils.showMessageLong(R.string.permissionDenied)
    }

    fun saveState(outState: Bundle) {
        outState.putStringArray(KEY_PERMISSIONS, permissions)
        outState.putInt(KEY_REQUEST_CODE, requestCode)
        outState.putBoolean(KEY_FORCE_RATIONALE, isForceRationalePrompt)
        outState.putBoolean(KEY_RATIONALE_ON_DENIAL, isShowRationaleOnDenial)
    }

    private fun deniedPermissions(): List<String> = permissions.filter {
        try {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        } catch (e: Exception) {
            CrashReporter.logException(e)
            true
        }
    }

    companion object {
        private const val KEY_PERMISSIONS = "permission_requester_permissions"
        private const val KEY_REQUEST_CODE = "permission_requester_code"
        private const val KEY_FORCE_RATIONALE = "permission_requester_force_rationale"
        private const val KEY_RATIONALE_ON_DENIAL = "permission_requester_rationale_on_denial"

        /** The request saved by saveState, or null when nothing was saved. */
        @JvmStatic
        fun fromBundle(activity: Activity, savedState: Bundle?): PermissionRequester? {
            val permissions = savedState?.getStringArray(KEY_PERMISSIONS) ?: return null
            return PermissionRequester(activity, null, permissions, savedState.getInt(KEY_REQUEST_CODE)).apply {
                isForceRationalePrompt = savedState.getBoolean(KEY_FORCE_RATIONALE)
                isShowRationaleOnDenial = savedState.getBoolean(KEY_RATIONALE_ON_DENIAL)
            }
        }
    }
}
