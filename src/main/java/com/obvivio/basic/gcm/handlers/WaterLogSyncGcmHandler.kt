/*
 * Starts a water log sync with true on each waterlog_sync push; the bundle and the forceRefresh
 * argument are not forwarded.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import app.notify.VersionGatedBundleHandler
import com.obvivio.basic.rest.WaterLogApi

class WaterLogSyncGcmHandler : VersionGatedBundleHandler() {

    override fun getName(): String = "waterlog_sync"

    override fun dispatchBundle(context: Context, bundle: Bundle, forceRefresh: Boolean) {
        WaterLogApi.syncWaterLogData(true)
    }

}
