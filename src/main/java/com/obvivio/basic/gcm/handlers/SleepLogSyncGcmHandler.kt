/*
 * Starts a sleep log sync on each sleeplog_sync push, passing false; neither the bundle nor
 * forceRefresh affects the call.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import app.notify.VersionGatedBundleHandler
import com.obvivio.trackers.sleep.data.api.SleepLogSyncApiController

class SleepLogSyncGcmHandler : VersionGatedBundleHandler() {

    override fun getName(): String = "sleeplog_sync"

    override fun dispatchBundle(context: Context, bundle: Bundle, forceRefresh: Boolean) {
        SleepLogSyncApiController.getInstance().syncSleepLogs(false)
    }

}
