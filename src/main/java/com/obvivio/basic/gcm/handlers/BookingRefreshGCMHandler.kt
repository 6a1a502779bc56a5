/*
 * Handler registered under "booking_refresh" that ignores its bundle: for signed-in users it
 * enqueues action 1001 on ExpertConnectJobIntentService and refetches upcoming calls and call
 * history through PremiumSchedulerUtil.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.services.jobservices.ExpertConnectJobIntentService
import com.obvivio.basic.utils.PremiumSchedulerUtil
import app.notify.BundleHandler

class BookingRefreshGCMHandler : BundleHandler {

    override fun getName(): String = "booking_refresh"

    override fun handle(context: Context, bundle: Bundle) {
        if (!ObvivioApp.getInstance().profile.isSignedIn) return
        ExpertConnectJobIntentService.enqueueAction(context, 1001)
        PremiumSchedulerUtil.fetchUpcomingCallAndHistory(false, null)
    }
}
