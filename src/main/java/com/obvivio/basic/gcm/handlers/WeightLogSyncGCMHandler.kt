/*
 * Version-gated push handler that, for signed-in users, enqueues a weight log sync job. It passes
 * on the gate's forceRefresh flag and a require_notification flag read from the bundle, which
 * defaults to false.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.services.jobservices.WeightLogSyncJobIntentService
import app.notify.VersionGatedBundleHandler

class WeightLogSyncGCMHandler : VersionGatedBundleHandler() {

    override fun getName(): String = "weightlog_sync"

    override fun dispatchBundle(context: Context, bundle: Bundle, forceRefresh: Boolean) {
        if (!ObvivioApp.getInstance().profile.isSignedIn) {
            return
        }

        IxtevoLogger.debug("WeightLogFetchGCMHandler", "WeightLog Fetch with bundle::$bundle")
        // Any exception from reading the flag or enqueuing is reported to CrashReporter rather
        // than thrown, so a bad payload does not crash the handler.
        try {
            val shouldShowNotification =
                DeepLinkUtils.getBooleanFromDeepLink(bundle, "require_notification", false)
            WeightLogSyncJobIntentService.enqueue(context, forceRefresh, shouldShowNotification)
        } catch (e: Exception) {
            CrashReporter.logError(e)
        }
    }
}
