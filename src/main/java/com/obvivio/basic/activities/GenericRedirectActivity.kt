/*
 * A layout-less pass-through screen: it optionally removes a reminder notification, then opens the
 * deeplink_url extra through UrlUtils, tagged as coming from a notification, and finishes at once.
 */
package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obvivio.basic.BasePermissionActivity
import com.obvivio.basic.utils.UrlUtils
import reminders.ReminderScheduler

class GenericRedirectActivity : BasePermissionActivity() {

    companion object {
        /**
         * Only the URL is put here. Without a notification_id extra, notificationId keeps its -1
         * default and no notification is removed.
         */
        fun createIntent(context: Context, deeplinkUrl: String): Intent {
            return Intent(context, GenericRedirectActivity::class.java).apply {
                putExtra("deeplink_url", deeplinkUrl)
            }
        }
    }

    private var notificationId = -1
    private var deeplinkUrl: String? = null

    override fun getDefaultLayout(): Int {
        return 0
    }

    override fun extractArguments(arguments: Bundle) {
        deeplinkUrl = arguments.getString("deeplink_url")
        notificationId = arguments.getInt("notification_id", -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (notificationId > -1) {
            ReminderScheduler.removeNotification(this, notificationId)
        }
        // With no URL there is nothing to open, so the activity just closes.
        if (deeplinkUrl.isNullOrEmpty()) {
            finish()
            return
        }
        UrlUtils.openStackedActivitiesOrWebView(this, deeplinkUrl, "notification")
        finish()
    }
}
