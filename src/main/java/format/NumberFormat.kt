/*
 * Reformats amount strings: the text is split into a leading non-digit symbol, the first digit run
 * and the trailing text, and the digit run is grouped by a style chosen from the symbol. Null or
 * blank input gives "", and any failure returns the input unchanged.
 */
package format

import com.obvivio.base.utils.CrashReporter
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

fun String?.formatAmount(): String = if(isNullOrBlank()) "" else try {
    // For example, "$1234567.89" splits into "$", "1234567" and ".89" and prints as
    // "$1,234,567.89". A string with no digits finds no match and is returned as is.
    Regex("^([^\\d]+)?(\\d+)(.*)$").find(this)?.let {
        val symbol = it.groupValues.getOrNull(1) ?: ""
        val value = it.groupValues.getOrNull(2) ?: ""
        val unit = it.groupValues.getOrNull(3) ?: ""
        symbol + (if(symbol == "\u20b9") value.formatIndianNumber() else value.formatInternationalNumber()) + unit
    } ?: this
} catch (e : Exception) {
    CrashReporter.logException(e)
    this
}

fun String.formatIndianNumber() = try {
    toLongOrNull()?.let { DecimalFormat("##,##,###").format(it) }
        ?: this
} catch (e : Exception) {
    CrashReporter.logException(e)
    this
}

fun String.formatInternationalNumber() = try {
    toLongOrNull()?.let { NumberFormat.getInstance(Locale.US).format(it) } ?: this
} catch (e : Exception) {
    CrashReporter.logException(e)
    this
}
