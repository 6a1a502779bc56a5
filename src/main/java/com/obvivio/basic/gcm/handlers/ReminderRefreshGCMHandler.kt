/*
 * Responds to an "app_config_refresh" message by calling AppUtils.fetchAppConfigData(). It does
 * not read the context or bundle, which may be null.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import com.obvivio.basic.gcm.abstract_gcm_handler.GCMHandler
import com.obvivio.basic.utils.AppUtils

class ReminderRefreshGCMHandler : GCMHandler {
    val refreshType = "app_config_refresh"

    override fun messageType() = refreshType

    override fun handleMessage(context: Context?, bundle: Bundle?) {
        AppUtils.fetchAppConfigData()
    }
}
