/*
 * Base activity that asks for location or camera permissions through one shared
 * PermissionRequester and reports the outcome as posted LocationPermissionEvent and
 * CameraPermissionEvent. checkAndAskForPermission and checkAndAskForCameraPermission replace the
 * helper when it holds a different permission set. They post a granted event at once if the
 * permission is already held, and otherwise request it. onRequestPermissionsResult then routes on
 * request code 24344 for location or 24346 for camera. The helper is rebuilt from the saved bundle
 * in onCreate and written back in onSaveInstanceState. A logout broadcast receiver is attached
 * only while the activity is resumed.
 */
package com.obvivio.basic

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Window
import app.navigation3.AuthGate
import com.appsflyer.AppsFlyerLib
import com.obvivio.basic.BaseActivity
import com.obvivio.base.PermissionRequester
import com.obvivio.basic.activities.PermissionsRationaleActivity
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.basic.utils.AnalyticsUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import app.schedule.CameraPermissionEvent
import app.schedule.LocationPermissionEvent
import app.receiver.LogoutReceiver

abstract class BasePermissionActivity : BaseActivity() {

    private val TAG: String = javaClass.simpleName

    /**
     * Set by each checkAndAskForPermission call and read later when request 23433 returns
     * cancelled, so the toast choice of the last location request applies.
     */
    private var showToastOnDeny = true

    private val logoutReceiver = LogoutReceiver()

    override fun onAlwaysDenied() {
        // do nothing
    }

    fun getProfile2(): Profile {
        return ObvivioApp.getInstance().profile
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of request 23433. Cancelled posts a location event with (false, true) and may
        // show the denied toast. OK runs the location check again with the flags stored on the
        // helper, and each flag falls back to false if there is no helper.
        if (requestCode == 23433) {
            if (resultCode == Activity.RESULT_CANCELED) {
                LocationPermissionEvent(false, true).post()
                if (showToastOnDeny) {
                    showPermissionsToast()
                }
            } else if (resultCode == Activity.RESULT_OK) {
                val overrideRationale = permissionsHelper?.isForceRationalePrompt ?: false
                checkAndAskForPermission(
                    overrideRationale,
                    showToastOnDeny,
                    permissionsHelper?.isShowRationaleOnDenial ?: false
                )
            }
        }
    }

    override fun showPermissionsToast() {
        // Show permission rationale dialog.
        permissionsHelper?.showDeniedToast()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // A window feature must be requested before any content is set, so this runs before
            // super.onCreate; any failure is ignored and creation goes on.
            supportRequestWindowFeature(Window.FEATURE_PROGRESS)
        } catch (e: Exception) {
        }
        super.onCreate(savedInstanceState)
        // Replaces whatever helper exists with one built from the saved state, so a recreated
        // activity resumes with the helper it saved.
        permissionsHelper = PermissionRequester.fromBundle(this, savedInstanceState)
        setAppsFlyerUser()

        // Launch extras are logged and handed to the analytics source lookup; both steps are
        // skipped when the intent has no extras.
        intent.extras?.let {
            ObvivioUtils.logBundle(TAG, it)
            AnalyticsUtils.fetchSourceFromBundle(it)
        }
    }

    /**
     * Passes the signed-in user's id and email to AppsFlyer on the basic APK.
     */
    private fun setAppsFlyerUser() {
        if (AppUtils2.isBasicApk()) {
            ObvivioApp.getInstance().profile?.run {
                if (isSignedIn) {
                    // Prepending "" turns the numeric user id into the string AppsFlyer expects.
                    AppsFlyerLib.getInstance().setCustomerUserId("" + userId)
                    AppsFlyerLib.getInstance().setUserEmails(email)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        permissionsHelper?.saveState(outState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The helper sees every result first; without a helper the method stops here, and only
        // codes 24344 and 24346 go on to post events.
        val manager = permissionsHelper ?: return
        manager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != 24344 && requestCode != 24346) {
            return
        }

        // Handle response of location permission.
        if (requestCode == 24344) {
            // For location the checks run in this order: granted posts (true, false); otherwise
            // the rationale screen, then the toast plus app settings when a forced prompt was
            // asked for, else onAlwaysDenied, which does nothing here.
            if (permissionsHelper?.hasPermissions() == true) {
                LocationPermissionEvent(true, false).post()
            } else if (permissionsHelper?.isShowRationaleOnDenial == true) {
                PermissionsRationaleActivity.start(this, rationaleShownOnce)
            } else if (permissionsHelper?.isForceRationalePrompt == true) {
                // Permission was denied. Display an error message that redirects users to app settings.
                showPermissionsToast()
                ObvivioUtils.startInstalledAppDetailsActivity(this)
            } else {
                onAlwaysDenied()
            }
        }
        if (requestCode == 24346) {
            // For camera a grant posts true, and a denial shows the denied toast and posts false.
            if (permissionsHelper?.hasPermissions() == true) {
                CameraPermissionEvent(true).post()
            } else {
                //Permission denied
                permissionsHelper?.showDeniedToast()
                CameraPermissionEvent(false).post()
            }
        }
    }

    override fun checkAndAskForPermission(
        overrideShowRationale: Boolean, shouldShowToast: Boolean, shouldShowRationale: Boolean
    ) {
        showToastOnDeny = shouldShowToast
        // The helper is reused only if it already holds exactly the location set. Otherwise a new
        // one with code 24344 replaces it, which drops any camera helper.
        if (permissionsHelper == null || !permissionsHelper!!.hasSamePermissions(
                LOCATION_PERMISSIONS
            )
        ) {
            permissionsHelper = PermissionRequester(
                this,
                null,
                LOCATION_PERMISSIONS,
                24344
            )
        }

        // Both flags are written on every call, even to a reused helper, so result handling uses
        // the latest caller's choices.
        permissionsHelper?.isForceRationalePrompt = overrideShowRationale
        permissionsHelper?.isShowRationaleOnDenial = shouldShowRationale

        // When already granted, the event is posted at once and no system request is made.
        if (permissionsHelper?.hasPermissions() == true) {
            LocationPermissionEvent(true, false).post()
            return
        }
        permissionsHelper?.request()
    }


    override fun checkAndAskForCameraPermission(shouldShowToast: Boolean) {
        // Same reuse rule as for location, but with the camera set and code 24346.
        if (permissionsHelper == null || !permissionsHelper!!.hasSamePermissions(
                CAMERA_PERMISSIONS
            )
        ) {
            permissionsHelper = PermissionRequester(
                this,
                null,
                CAMERA_PERMISSIONS,
                24346
            )
        }

        if (permissionsHelper?.hasPermissions() == true) {
            CameraPermissionEvent(true).post()
            return
        }
        permissionsHelper?.request()
    }

    override fun onResume() {
        super.onResume()
        // Registering in onResume and unregistering in onPause means the receiver gets
        // "com.obvivio.LOGOUT" only while this activity is in the foreground.
        AuthGate.registerToBroadcast(this, logoutReceiver, "com.obvivio.LOGOUT")
    }

    override fun onPause() {
        super.onPause()
        AuthGate.unregisterFromBroadcast(this, logoutReceiver)
    }

    companion object Constants {
        /**
         * Fine and coarse location are requested together as one set, and hasSamePermissions
         * compares against this exact array.
         */
        private val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        private val CAMERA_PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA
        )
    }
}
