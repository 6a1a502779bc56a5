package com.obvivio.sticky_notification.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import app.solronex.SolroNexAnalytics
import com.obvivio.base.BaseApplication

/**
 * Windowless trampoline behind the sticky notification's buttons: it reports the tapped CTA,
 * removes the sticky notification it came from, opens the CTA's deeplink when there is one and
 * finishes.
 */
class HmeSolroNexRedirectActivity : Activity() {

    companion object {
        private const val EXTRA_NOTIFICATION_ID = "notification_id"
        private const val EXTRA_DEEPLINK = "deeplink"
        private const val EXTRA_CTA_NAME = "cta_name"

        @JvmStatic
        fun createIntent(
            context: Context,
            notificationId: Int,
            deeplink: String?,
            ctaName: String?,
        ): Intent = Intent(context, HmeSolroNexRedirectActivity::class.java).apply {
            putExtra(EXTRA_NOTIFICATION_ID, notificationId)
            putExtra(EXTRA_DEEPLINK, deeplink)
            putExtra(EXTRA_CTA_NAME, ctaName)
        }

        @JvmStatic
        fun newIntent(
            context: Context,
            notificationId: Int,
            deeplink: String?,
            ctaName: String?,
        ): Intent = createIntent(context, notificationId, deeplink, ctaName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SolroNexAnalytics.logClicked(intent.getStringExtra(EXTRA_CTA_NAME))
        val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1)
        if (notificationId != -1) {
            NotificationManagerCompat.from(this).cancel(notificationId)
        }
        val deeplink = intent.getStringExtra(EXTRA_DEEPLINK)
        if (!deeplink.isNullOrEmpty()) {
            BaseApplication.getInstance().handleDeepLink(this, deeplink, "sticky_notification")
        }
        finish()
    }
}
