/*
 * Answers the app_config_refresh push by triggering an app config fetch; the bundle contents are
 * never read.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import app.notify.BundleHandler
import com.obvivio.basic.utils.AppUtils

class AppConfigRefreshGcmHandler : BundleHandler {

    override fun getName(): String = "app_config_refresh"

    override fun handle(context: Context, bundle: Bundle) {
        AppUtils.fetchAppConfigData()
    }

}
