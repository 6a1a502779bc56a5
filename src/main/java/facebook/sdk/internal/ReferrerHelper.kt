package facebook.sdk.internal

import android.content.Context
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.facebook.FacebookSdk
import crashguard.CrashGuard

/**
 * Fetches the install referrer once per install and passes it on only when it mentions "fb" or
 * "facebook".
 */
object ReferrerHelper {
    /**
     * Check if referrer is already processed
     */
    private fun isReferrerUpdated(): Boolean {
        val sp =
            FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
        return sp.getBoolean("is_referrer_updated", false)
    }

    /**
     * Fetch referrer via InstallReferrerClient
     */
    private fun fetchReferrer(callback: ReferrerCallback) {
        val referrerClient = InstallReferrerClient.newBuilder(FacebookSdk.getApplicationContext()).build()
        val stateListener = ReferrerStateListener(referrerClient, callback)
        try {
            // The result arrives later on stateListener; if starting throws, the callback is never
            // called and the flag stays unset.
            referrerClient.startConnection(stateListener)
        } catch (ex: Exception) {
            // failed to fetch referrer, no-op
        }
    }

    /**
     * Entry point to the library for fetching referrer
     *
     * @param callback The callback to receive the referrer
     */
    @JvmStatic
    fun checkReferrer(callback: ReferrerCallback) {
        // The flag is saved only after an OK or FEATURE_NOT_SUPPORTED response, so any other
        // outcome leaves it unset and a later call queries again.
        if (!isReferrerUpdated()) {
            fetchReferrer(callback)
        }
    }

    /**
     * Persist referrer handled flag
     */
    private fun saveReferrerUpdatedFlag() {
        val sp =
            FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
        sp.edit().putBoolean("is_referrer_updated", true).apply()
    }

    /**
     * Simple callback to receive the referrer
     */
    interface ReferrerCallback {
        fun onReferrerReceived(referrer: String)
    }

    /**
     * Responsible for listening to state changes of referrer fetching and sending the referrer.
     */
    class ReferrerStateListener constructor(
            private val client: InstallReferrerClient,
            private val callback: ReferrerCallback
    ) : InstallReferrerStateListener {

        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            if (CrashGuard.isObjectCrashing(this)) {
                return
            }

            try {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // Returning here skips saving the flag, so the next checkReferrer call
                        // reads the referrer again.
                        val referrerDetails: ReferrerDetails = try {
                            client.installReferrer
                        } catch (e: RemoteException) {
                            // Referrer could not be read from the service, no-op
                            try {
                                client.endConnection()
                            } catch (ex: Exception) {
                                // Client already terminated, no-op.
                            }
                            return
                        }
                        val referrer = referrerDetails.installReferrer

                        if (referrer != null) {
                            // Only referrers containing "fb" or "facebook" reach the callback.
                            if (referrer.contains("fb") || referrer.contains("facebook")
                            ) {
                                callback.onReferrerReceived(referrer)
                            }
                        }
                        // Saved even when the referrer is null or does not match, so a
                        // non-matching referrer is not fetched again.
                        ReferrerHelper.saveReferrerUpdatedFlag()
                    }
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        // No referrer available, no-op
                        ReferrerHelper.saveReferrerUpdatedFlag()
                    }
                }

                // Runs for every response code, including ones the when above ignores.
                try {
                    client.endConnection()
                } catch (ex: Exception) {
                    // Client already terminated, no-op.
                }
            } catch (t: Throwable) {
                CrashGuard.handleThrowable(t, this)
            }
        }

        /**
         * The flag is not saved here, so only a later checkReferrer call tries again.
         */
        override fun onInstallReferrerServiceDisconnected() {
            // connection failed, no retries
        }
    }
}
