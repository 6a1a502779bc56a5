/*
 * For signed-in users, a reminder refresh push only sets a pending-refresh flag on AppSession; no
 * reminder data is fetched here.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import app.notify.VersionGatedBundleHandler
import com.obvivio.basic.ObvivioApp
import session.AppSession

class RefreshReminderMessagesGcmHandler : VersionGatedBundleHandler() {

    override fun getName(): String = "refresh_reminder_messages"

    override fun dispatchBundle(context: Context, bundle: Bundle, forceRefresh: Boolean) {
        val session = ObvivioApp.getInstance().profile

        //If user is not signed in, no point fetching this.
        if (!session.isSignedIn) return
        // Signed-out profiles return before this line, leaving the flag untouched.
        AppSession.getInstance().setRefreshPending(true)
    }
}
