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

    fun openCallUrl(context: Context, callUrl: String, source: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(callUrl)))
        } catch (e: Exception) {
            CrashReporter.logException(Exception("call url from $source not opened", e))
        }
    }
}
