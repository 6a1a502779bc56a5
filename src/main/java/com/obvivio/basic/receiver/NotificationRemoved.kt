package com.obvivio.basic.receiver

import android.content.Context
import android.content.Intent
import com.obvivio.basic.utils.ObvivioUtils

/**
 * Receives the delete intents of the app's notifications (swiped away or cleared). When the
 * notification came with an analytics address, the dismissal is reported to it.
 */
class NotificationRemoved : AsyncBroadcastReceiver() {

    override fun handleIntent(context: Context, intent: Intent) {
        val analyticsUrl = intent.getStringExtra("analytics_url")
        if (!analyticsUrl.isNullOrEmpty()) {
            ObvivioUtils.makeRequest(analyticsUrl)
        }
    }
}
