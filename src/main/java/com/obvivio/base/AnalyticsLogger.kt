package com.obvivio.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.obvivio.base.utils.CrashReporter

/**
 * Opens a US coach call's meeting link for the screen that joins it (its helper, getHelper()): the link in the
 * app that handles it (a browser or the meeting app); a link nothing opens is reported, not thrown.
 */
object AnalyticsLogger {

    fun getHelper(): AnalyticsLogger = this

    /** The helper as the DIY food info screen names it. */
    fun instance(): AnalyticsLogger = this

    /** A DIY food's picture: the food image path of the app's API host for that food id. */
    fun imageUrl(foodId: Long): String = com.obvivio.base.rest.ApiUrls2.getBaseUrl() + "diy/food/" + foodId + "/image/"

    /** Opens an app deep link through the application's router; the source goes with it. */
    fun openDeeplink(context: Context, deeplink: String, source: String?) {
        BaseApplication.getInstance().openDeepLink(context, deeplink, source)
    }

    fun openCallUrl(context: Context, callUrl: String, source: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(callUrl)))
        } catch (e: Exception) {
            CrashReporter.logException(Exception("call url from $source not opened", e))
        }
    }
}
