package app.res2

import com.obvivio.base.utils.CrashReporter

/**
 * The receiver is passed as the first format argument and replaceWith as the second.
 */
@Suppress("MemberVisibilityCanBePrivate")
fun String.formatWith(replaceWith: String): String {
    return try {
        String.format(this, this, replaceWith)
    } catch (e: Exception) {
        // On an invalid format the error is logged and the unformatted string is returned.
        CrashReporter.logException(e)
        this
    }
}
