/*
 * Formatting helpers for the glucose screens. They split the display width into a full content
 * width and a quarter-width column, zero-pad scores to two or three digits, and append a small
 * "mg/dl" unit to a reading as a styled span.
 */
package app.glucose.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import java.text.DecimalFormat

// Returns the usable content width and a quarter of it
fun calculateColumnWidths(context: Context): Pair<Int, Int> {
    // Padding is removed from both sides. For example, a 1080 px display with 40 px padding gives
    // 1000 and 250.
    val displayWidth = ViewUtils2.getDisplayWidth(context) -
            (2 * context.resources.getDimension(R.dimen.horizontalPadding))

    val normalWidth = displayWidth.toInt()
    val otherWidth = (displayWidth / 4).toInt()
    return Pair(normalWidth, otherWidth)
}

fun formatScore(score: Int): String {
    if (score == 0) {
        return "0"
    }
    var scoreS = "$score"
    try {
        // Scores below 100 are padded to two digits, so 7 becomes "07"; larger ones are padded to
        // three. Values above 999 keep all their digits.
        scoreS = if (score < 100) {
            DecimalFormat("00").format(score)
        } else {
            DecimalFormat("000").format(score)
        }
    } catch (th: Throwable) {
        CrashReporter.logException(th)
    }
    return scoreS
}

fun formatGlucoseValue(glucoseValue: String): SpannedString {
    val stringBuilder = SpannableStringBuilder()
    stringBuilder.append(glucoseValue)
    val start = stringBuilder.length
    stringBuilder.append(" mg/dl")
    // Only the appended unit text is scaled to 40%, and the reading keeps its full size.
    stringBuilder.setSpan(RelativeSizeSpan(.4f), start, stringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return SpannedString(stringBuilder)
}
