/*
 * Masks the values of four query keys in a URL and keeps every other parameter in its original
 * order.
 */
package com.obvivio.base.utils

import android.net.Uri
import com.obvivio.base.utils.CrashReporter as ErrorLogger

class BaseDebugUtils {
    companion object {
        /**
         * This util method can be used if there is a need to redact any query parameters which might contain some sensitive info.
         */
        fun redactUrl(url: String?): String {
            if (url.isNullOrEmpty()) {
                return ""
            }

            var targetUrlString = url
            try {
                val targetUri = Uri.parse(url)
                val targetKeys: Array<String> = targetUri.queryParameterNames.toTypedArray()

                // The query is cleared and rebuilt from the unique key names, so a repeated key
                // keeps only its first value: ?api_key=abc&page=2&page=3 becomes
                // ?api_key=********&page=2.
                val builder = targetUri.buildUpon().clearQuery()
                val replacement = "********"
                for (item in targetKeys) {
                    // Matching is exact and case-sensitive, so API_KEY is left unmasked.
                    if (item == "sentry_key" || item == "api_key" || item == "username" || item == "code") {
                        builder.appendQueryParameter(item, replacement)
                    } else {
                        builder.appendQueryParameter(item, targetUri.getQueryParameter(item))
                    }
                }

                targetUrlString = builder.toString()
            } catch (e: Throwable) {
                // After the error is logged, the url is returned unchanged.
                ErrorLogger.log(e)
            }

            return targetUrlString
        }
    }
}
