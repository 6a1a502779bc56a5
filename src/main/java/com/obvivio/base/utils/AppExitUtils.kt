/*
 * Helpers that close this app's tasks, read the most recent process exit record, and mask selected
 * query values in a URL. The exit-record and masking helpers catch any Throwable, report it to
 * CrashReporter, and return a fallback value instead of throwing.
 */
package com.obvivio.base.utils

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.net.Uri
import android.os.Build
import viewutils.ExitInfoSource

class AppExitUtils {
    companion object {
        /**
         * Finishes and removes every task of this app from the recent tasks list.
         */
        fun clearTasks(context: Context) {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // appTasks lists only the tasks owned by this app, so each one is finished and removed
            // from recents.
            activityManager.appTasks.forEach { it.finishAndRemoveTask() }
        }

        fun getLastExitInfo(context: Context): ApplicationExitInfo? {
            // ApplicationExitInfo exists only from API 30, so older devices get null without
            // calling ExitInfoSource.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return null
            return try {
                val exitInfo: ApplicationExitInfo? =
                    ExitInfoSource.getExitInfos(context, 1).firstOrNull()
                exitInfo
            } catch (e: Throwable) {
                CrashReporter.logException(e)
                null
            }
        }

        fun redactSensitiveParams(url: String?): String {
            // Null and empty input both give "", never null.
            if (url.isNullOrEmpty()) return ""
            return try {
                val uri = Uri.parse(url)
                val names = uri.queryParameterNames
                val builder = uri.buildUpon().clearQuery()
                // A repeated name is listed once; a non-masked one is appended with each of
                // its values, in order.
                for (name in names) {
                    // Names match case-sensitively, so "API_KEY" is kept as is. A masked name gets
                    // one masked value even if it appeared several times.
                    when (name) {
                        "api_key" -> builder.appendQueryParameter(name, "********")
                        "username" -> builder.appendQueryParameter(name, "********")
                        "code" -> builder.appendQueryParameter(name, "********")
                        "sentry_key" -> builder.appendQueryParameter(name, "********")
                        else -> uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
                    }
                }
                builder.toString()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
                // On failure the unmodified URL is returned, with nothing masked.
                url
            }
        }
    }
}
