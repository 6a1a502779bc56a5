/*
 * Turns a troubleshoot restart crash push into a stored preference. The signed-in check runs on
 * the calling thread, then a TaskRunner task reads the flag and saves it.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import app.notify.BundleHandler
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.persistence.HmePref
import viewutils.TaskRunner

/**
 * Stores the `enabled` flag of the received bundle as the troubleshoot restart-crash setting
 * in [HmePref], for signed-in users only.
 */
class TroubleshootRestartCrashGcmHandler: BundleHandler {
    override fun getName(): String = "troubleshoot_restart_crash"

    override fun handle(context: Context, bundle: Bundle) {
        IxtevoLogger.debug("debug-gcm-handler", "TroubleShootRestartCrashGCMHandler received")
        val obviVioApp = ObvivioApp.getInstance()
        val session = obviVioApp.profile
        if (!session.isSignedIn) return
        TaskRunner.execute {
            // A missing enabled key yields false, so such a push turns the setting off rather than
            // leaving it unchanged.
            val enabled = DeepLinkUtils.getBooleanFromDeepLink(bundle, "enabled", false)
            HmePref.getInstance().setTroubleshootRestartCrashEnabled(enabled)
        }
    }
}
