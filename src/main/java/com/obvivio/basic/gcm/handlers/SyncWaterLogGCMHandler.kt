/*
 * Responds to a "waterlog_sync" message by always calling WaterLogApi.syncWaterLogData(true). It
 * ignores forceRefresh, context and bundle, so forced and unforced messages behave the same.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler
import com.obvivio.basic.rest.WaterLogApi

class SyncWaterLogGCMHandler : AbstractNonNotificationHandler() {

    override fun messageType() = "waterlog_sync"

    override fun handleMessageWithRefresh(
        context: Context?,
        bundle: Bundle?,
        forceRefresh: Boolean
    ) {
        WaterLogApi.syncWaterLogData(true)
    }
}
