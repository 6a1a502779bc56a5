package com.obvivio.basic.tracking

import android.content.Context
import com.obvivio.base.utils.CleverTapUtils2

/** The referral programme's conversion events (a referred user's milestones): sent with their source. */
object ReferralTracker {

    fun sendEvent(context: Context, event: String, source: String?) {
        CleverTapUtils2.sendEventWithExtra(event, "source", source)
    }
}
