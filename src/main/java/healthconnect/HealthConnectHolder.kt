/*
 * Wraps the Health Connect SDK behind HealthConnectManager for one app context. The availability
 * checks ask the SDK on every read. The client is created on first access and then kept in the
 * instance. initialize opens the settings screen when the SDK is available; otherwise it calls
 * release, which opens the Play Store listing through the app's activity starter. The companion
 * keeps one shared instance, built from the context passed to the first getInstance call.
 */
package healthconnect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.health.connect.client.HealthConnectClient
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import healthconnect.data.HealthConnectManager
import com.obvivio.basic.R
import secure.prefs.HealthConnectIntents

class HealthConnectHolder(
    private val context: Context
) : HealthConnectManager {

    /**
     * Stays null until client is first read, then holds the client returned on every later read.
     */
    private var healthConnectClient: HealthConnectClient? = null

    override val isAvailable: Boolean get() {
        // Nothing is cached here, so the result follows installs or updates made while the app
        // runs.
        return HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE
    }

    // Opens the Health Connect settings, or the store listing when Health Connect is not available.
    override fun initialize(context: Context) {
        try {
            val intent = Intent()
            intent.action = HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS
            if (isAvailable) {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // while an Activity context keeps the screen in its own task.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } else {
                // Every status other than SDK_AVAILABLE, including a required provider update,
                // falls back to the store listing.
                release(context)
            }
        } catch (throwable: Throwable) {
            // Any failure from startActivity, such as no activity handling the settings action, is
            // reported and swallowed, so the caller continues.
            CrashReporter.logException(throwable)
        }
    }

    // Opens the Play Store listing of the Health Connect provider.
    override fun release(context: Context) {
        fun getInstallationIntent(context: Context): Intent {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.`package` = "com.android.vending"
            intent.data =
                Uri.parse("market://details")
                    .buildUpon()
                    .appendQueryParameter("id", "com.google.android.apps.healthdata")
                    .appendQueryParameter(
                        "url",
                        "healthconnect://onboarding",
                    )
                    .build()
            intent.putExtra("overlay", true)
            intent.putExtra("callerId", context.packageName)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
        BaseApplication.AppComponentHolder.getInstance().activityStarter().startActivitySafely(
            context,
            getInstallationIntent(context),
            context.getString(R.string.activityNotFoundMessage)
        )
    }

    override val client: HealthConnectClient get() {
        // The first read creates the client from the constructor context and stores it.
        return healthConnectClient ?: HealthConnectClient.getOrCreate(context).also {
            healthConnectClient = it
        }
    }

    override val isProviderInstalled: Boolean get() {
        return HealthConnectIntents.isHealthConnectInstalled(context)
    }

    // True when the provider package is installed but the SDK reports that it needs an update.
    override val hasAllPermissions: Boolean get() {
        // Checks the package by name through AppUtils2, not through HealthConnectIntents as
        // isProviderInstalled does.
        val isProviderInstalled = AppUtils2.isPackageInstalled("com.google.android.apps.healthdata")
        return isProviderInstalled &&
            HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED
    }

    companion object {

        private var instance: HealthConnectManager? = null

        /**
         * Later calls return the first instance whatever context they pass.
         */
        fun getInstance(context: Context): HealthConnectManager {
            if (instance == null) {
                instance = HealthConnectHolder(context)
            }
            return instance!!
        }
    }
}
