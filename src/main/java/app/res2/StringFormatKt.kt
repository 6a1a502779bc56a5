package app.res2

import com.obvivio.base.utils.CrashReporter

/**
 * The receiver is used as the format template and replaceWith as its only format argument.
 */
@Suppress("MemberVisibilityCanBePrivate")
fun String.formatWith(replaceWith: String): String {
    return try {
        String.format(this, replaceWith)
    } catch (e: Exception) {
        // On an invalid format the error is logged and the unformatted string is returned.
        CrashReporter.logException(e)
        this
    }
}
