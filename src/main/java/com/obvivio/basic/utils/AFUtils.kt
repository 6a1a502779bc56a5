/*
 * Sends AppsFlyer events and sets the user's identity, passing each event through one shared gate.
 * All three event senders call isAnalyticsEnabled first. The param-value form builds a one-entry
 * map and hands it to the map sender, so the gate is checked twice on that path. setProperties has
 * no gate.
 */
package com.obvivio.basic.utils

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.rest.ApiUrls2 as ApiUrls
import com.obvivio.basic.ObvivioApp

object AFUtils {

    /**
     * When true, events go out even when signed out, off prod or with debug logging on.
     */
    private val LOG_OVERRIDE = false

    @JvmStatic
    fun sendEvent(context: Context, action: String) {
        if (!isAnalyticsEnabled()) return
        AppsFlyerLib.getInstance().logEvent(context, action, null)
    }

    /**
     * All three must hold together: a signed-in profile, prod API urls and debug logging off.
     */
    fun isAnalyticsEnabled(): Boolean {
        return (ObvivioApp.getInstance().profile.isSignedIn() &&
                ApiUrls.isProd() &&
                !IxtevoLogger.isDebugEnabled()) || LOG_OVERRIDE
    }

    fun sendEventWithMap(context: Context, action: String, extras: Map<String, Any>?) {
        if (!isAnalyticsEnabled()) return
        AppsFlyerLib.getInstance().logEvent(context, action, extras)
    }

    fun sendEventWithParamAndValue(context: Context, action: String, param: String, value: String) {
        if (!isAnalyticsEnabled()) return
        val extra = HashMap<String, Any>()
        extra[param] = value
        sendEventWithMap(context, action, extra)
    }

    /**
     * The numeric id is sent as its decimal string, so 42 becomes "42".
     */
    fun setProperties(userId: Int, userEmail: String?) {
        val af = AppsFlyerLib.getInstance()
        af.setCustomerUserId(userId.toString())
        af.setUserEmails(userEmail)
    }

}
