/*
 * Wraps the Health Connect SDK: it checks SDK status, builds and caches one HealthConnectClient,
 * and opens either the Health Connect settings screen or its store listing.
 * openHealthConnectSettings checks isAvailable first and falls back to openInstallPage, so callers
 * need not check status themselves. The companion getInstance keeps one provider built from the
 * context passed on the first call.
 */
package com.obvivio.healthconnect.data.repo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.health.connect.client.HealthConnectClient
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.healthconnect.domain.HealthConnectClientProvider
import com.obvivio.healthconnect.domain.HealthConnectHelper
import com.obvivio.basic.R

class HealthConnectClientProviderImpl(private val context: Context) : HealthConnectClientProvider {

    private val lockScreenUtils by lazy {
        HealthConnectHelper()
    }

    private var healthConnectClient: HealthConnectClient? = null

    companion object {
        private var instance: HealthConnectClientProvider? = null

        /**
         * Later calls return the existing provider and ignore their context argument.
         */
        fun getInstance(context: Context): HealthConnectClientProvider {
            if (instance == null) {
                instance = HealthConnectClientProviderImpl(context)
            }
            return instance!!
        }

    }

    override fun isAvailable(): Boolean {
        return HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE
    }


    /**
     * Any exception thrown while building or starting the intent is passed to the error logger
     * instead of being rethrown.
     */
    override fun openHealthConnectSettings(context: Context) {
        try {
            val intent = Intent()
            intent.action = HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS
            if (isAvailable()) {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                openInstallPage(context)
            }
        } catch (tr: Throwable) {
            ErrorLogger.logException(tr)
        }
    }


    override fun openInstallPage(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setPackage("com.android.vending")
        intent.data = Uri.parse("market://details").buildUpon().appendQueryParameter(
            "id", "com.google.android.apps.healthdata"
        ).appendQueryParameter("url", "healthconnect://onboarding").build()
        intent.putExtra("overlay", true)
        intent.putExtra("callerId", context.packageName)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The store-unavailable message string is passed to startActivitySafely along with the
        // intent.
        BaseApplication.getInstance().createActivityStarter().startActivitySafely(context, intent, context.getString(R.string.storeUnavailableMessage))
    }

    override fun getClient(): HealthConnectClient {
        // The first call creates the client and stores it, and later calls reuse that same
        // instance.
        return healthConnectClient ?: HealthConnectClient.getOrCreate(context).also {
            healthConnectClient = it
        }
    }

    override fun isSupported(): Boolean {
        return lockScreenUtils.isLockScreenSet(context)
    }

    override fun isUpdateRequired(): Boolean {
        // True only when the Health Connect package is installed and the SDK reports that its
        // provider needs an update.
        return BaseUtils.isPackageInstalled("com.google.android.apps.healthdata") &&
                HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED
    }


}
