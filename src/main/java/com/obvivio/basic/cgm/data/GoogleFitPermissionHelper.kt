/*
 * Runs an action only after Google sign-in with the Fit options built here and the needed runtime
 * permissions. ensureSignedInAndRun matches the last signed-in account to the stored Fit user
 * name. runWithFitPermissions then checks the account's Fit grants, followed by
 * checkOrRequestPermissions. Any failed check launches sign-in (request code 9999) or a permission
 * request (code 77) and returns without running the action, so the caller must start again once
 * the activity gets the result. The class holds no state.
 */
package com.obvivio.basic.cgm.data

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.obvivio.base.persistence.BaseGoogleFitPreference

/**
 * Helper class responsible for managing Google Fit permissions and Google Sign-In options.
 */
class GoogleFitPermissionHelper {

    /**
     * The same options are used to test the account's grants and as the sign-in extension, so both
     * ask for the same two read data types.
     */
    fun buildFitnessOptions(): FitnessOptions {
        return FitnessOptions.builder()
            .addDataType(DataType.e, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.p1, FitnessOptions.ACCESS_READ)
            .build()
    }

    fun runWithFitPermissions(
        activity: Activity,
        account: GoogleSignInAccount,
        doAction: () -> Unit
    ) {
        val fitOptions = buildFitnessOptions()
        // If the account lacks the Fit grants, the user goes back through sign-in with no user
        // name, and runtime permissions are not checked.
        if (!GoogleSignIn.hasPermissions(account, fitOptions)) {
            startGoogleSignIn(activity, null)
        } else if (checkOrRequestPermissions(activity)) {
            doAction()
        }
    }

    /**
     * Returns true only when every needed permission is already granted; false means a request was
     * just launched, not that the user refused.
     */
    fun checkOrRequestPermissions(activity: Activity): Boolean {
        val locGranted = ContextCompat.checkSelfPermission(
            activity, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // From Android 10 (Q), activity recognition is needed too. If only activity recognition is
        // missing, only it is requested; if both are missing, all three are asked for in one
        // request.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val actGranted = ContextCompat.checkSelfPermission(
                activity, Manifest.permission.ACTIVITY_RECOGNITION
            ) == PackageManager.PERMISSION_GRANTED

            if (!actGranted && !locGranted) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(
                        Manifest.permission.ACTIVITY_RECOGNITION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    77
                )
                return false
            } else if (!actGranted) {
                ActivityCompat.requestPermissions(
                    activity, arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), 77
                )
                return false
            }
        }

        // Reached below Q, or on Q and later once activity recognition is granted; the request
        // covers both fine and coarse location.
        if (!locGranted) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                77
            )
            return false
        }
        return true
    }

    /**
     * The result arrives in the activity's onActivityResult with code 9999; nothing here runs a
     * pending action afterwards.
     */
    fun startGoogleSignIn(activity: Activity, userName: String?) {
        val gsoBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.l)
            .g(Fitness.o)
            .addExtension(buildFitnessOptions())
            .requestEmail()

        if (userName != null) {
            gsoBuilder.h(userName)
        }

        val gsoClient = GoogleSignIn.getClient(activity, gsoBuilder.b())
        val signInIntent = gsoClient.signInIntent
        activity.startActivityForResult(signInIntent, 9999)
    }

    fun ensureSignedInAndRun(activity: Activity, doAction: () -> Unit) {
        val fitUserName = BaseGoogleFitPreference.getInstance().getFitUserName()
        val account = GoogleSignIn.getLastSignedInAccount(activity)

        // The stored name must be non-null and equal to the compared account value; a missing
        // account, a missing name or a mismatch restarts sign-in with the stored name, which may
        // be null.
        if (account != null && fitUserName != null && fitUserName == account.S0()) {
            runWithFitPermissions(activity, account, doAction)
        } else {
            startGoogleSignIn(activity, fitUserName)
        }
    }
}
