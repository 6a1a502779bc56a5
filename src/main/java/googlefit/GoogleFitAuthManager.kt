/*
 * Gates a caller's action behind three checks, in this order. The last signed-in Google account
 * must match the username in GoogleFitPrefs. That account must hold the fitness options built
 * here. The runtime location and activity-recognition permissions must be granted. Any failed
 * check starts a sign-in activity or a permission request and returns without running the action,
 * so the caller must invoke runWithFitAccess again once the activity or permission result comes
 * back.
 */
package googlefit

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.obvivio.base.persistence.GoogleFitPrefs

/**
 * Handles Google Sign-In and Fit permission flow for Google Fit step-sync.
 *
 * Responsibilities:
 *  1. Sign in to the correct Google account (tied to the saved username).
 *  2. Verify fitness OAuth permissions.
 *  3. Check / request ACTIVITY_RECOGNITION and LOCATION runtime permissions.
 */
class GoogleFitAuthManager {

    private fun buildFitnessOptions(): FitnessOptions {
        return FitnessOptions.c()
            .addDataType(DataType.e, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.F, FitnessOptions.ACCESS_READ)
            .build()
    }

    /**
     * Returns true only when fine location is granted and, on API 29 (Android 10) and later,
     * activity recognition is granted too. Otherwise it requests whatever is missing and returns
     * false.
     */
    private fun checkOrRequestPermissions(activity: Activity): Boolean {
        val fullyGranted = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val arGranted = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACTIVITY_RECOGNITION
            ) == PackageManager.PERMISSION_GRANTED

            when {
                // Both are missing, so one dialog asks for activity recognition and both location
                // permissions.
                !arGranted && !fullyGranted -> {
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
                }

                // Only activity recognition is missing. If activity recognition is granted but
                // location is not, control falls through to the request below.
                !arGranted -> {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
                        77
                    )
                    return false
                }
            }
        }

        // Below API 29 this is the only check made.
        if (!fullyGranted) {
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
     * When userName is given, it is passed to the builder's h() call. Because
     * startActivityForResult uses a fixed request code, the result arrives in the activity's
     * onActivityResult.
     */
    private fun startSignIn(activity: Activity, userName: String?) {
        val signInOptionsBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.l)
            .g(Fitness.o)
            .addExtension(buildFitnessOptions())
            .requestEmail()

        if (userName != null) {
            signInOptionsBuilder.h(userName)
        }

        val client = GoogleSignIn.getClient(activity, signInOptionsBuilder.b())
        val intent = client.signInIntent
        activity.startActivityForResult(intent, 9999)
    }

    /**
     * Verifies Fit OAuth permissions on [account], then runs [doAction] when authorized.
     * If the permissions are missing, kicks off the sign-in flow instead.
     */
    fun ensureFitAccess(activity: Activity, account: GoogleSignInAccount, doAction: () -> Unit) {
        if (!GoogleSignIn.hasPermissions(account, buildFitnessOptions())) {
            // Passing null starts the sign-in without any username.
            startSignIn(activity, null)
            return
        }
        if (checkOrRequestPermissions(activity)) {
            doAction()
        }
    }

    /**
     * Main entry point. Checks that the last signed-in account matches the saved username,
     * then Fit OAuth + runtime permissions, and runs [doAction] when everything is in place.
     */
    fun runWithFitAccess(activity: Activity, doAction: () -> Unit) {
        val prefs = GoogleFitPrefs.getInstance()
        val savedUserName = prefs.getUsername()
        val lastSignedIn = GoogleSignIn.getLastSignedInAccount(activity)

        // Both values must be present and equal, so a null saved username always leads to a
        // sign-in with no username.
        val isCorrectAccount = lastSignedIn != null
                && savedUserName != null
                && savedUserName == lastSignedIn.m()

        if (isCorrectAccount) {
            ensureFitAccess(activity, lastSignedIn, doAction)
        } else {
            startSignIn(activity, savedUserName)
        }
    }
}
