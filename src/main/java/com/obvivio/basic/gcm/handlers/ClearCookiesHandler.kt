/*
 * Handles the "clear_cookies" push by clearing WebView cookies, ignoring the context and extras it
 * receives.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import app.notify.BundleHandler
import com.obvivio.basic.utils.ObvivioUtils

class ClearCookiesHandler : BundleHandler {

    override fun getName(): String {
        return "clear_cookies"
    }

    override fun handle(context: Context?, extras: Bundle?) {
        ObvivioUtils.clearWebviewCookies()
    }
}
