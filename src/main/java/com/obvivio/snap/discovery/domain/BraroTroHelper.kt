/*
 * Turns a discovery UI model into display info. The time placeholder in its text is replaced by a
 * formatted duration, which is drawn bold in the highlight color. formatTimeTaken makes the
 * duration string that buildDisplayInfo inserts and then searches for to place the span. Any
 * exception while building is logged and falls back to the raw text without styling.
 */
package com.obvivio.snap.discovery.domain

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.snap.discovery.model.BraroTroModel
import com.obvivio.snap.discovery.ui.DiscoveryDisplayInfo
import com.obvivio.snap.ui.SnapColors

class BraroTroHelper {

    /**
     * Gives whole minutes only above 60 seconds, rounding down: 125 becomes "2 Min", while exactly
     * 60 stays "60 Secs".
     */
    fun formatTimeTaken(timeTakenInSec: Int): String {
        return if (timeTakenInSec > 60) {
            "${timeTakenInSec / 60} Min"
        } else {
            "$timeTakenInSec Secs"
        }
    }

    fun buildDisplayInfo(
        uiInfo: BraroTroModel.UiInfo,
        timeTakenInSec: Int
    ): DiscoveryDisplayInfo {

        var annotatedText: AnnotatedString? = null
        try {
            val text = uiInfo.text
            // Without the placeholder the text is shown as it is
            if (text != null && !text.contains("{time_taken_in_seconds}")) {
                return DiscoveryDisplayInfo(uiInfo.title ?: "", buildAnnotatedString { append(text) }, uiInfo.action)
            }
            val time = formatTimeTaken(timeTakenInSec)
            // Null text falls through to this line and becomes an empty string, so the result is
            // an empty, unstyled text.
            val finalText: String = uiInfo.text?.replace("{time_taken_in_seconds}", time) ?: ""

            annotatedText = buildAnnotatedString {
                // Only the first match of the time string gets bold. For "took
                // {time_taken_in_seconds}" with 30 it gives "took " plain and "30 Secs" bold. An
                // identical string earlier in the text would be styled instead.
                val startIndex = finalText.indexOf(time)
                val endIndex = startIndex + time.length

                if (startIndex != -1 && endIndex != -1) {
                    val startPart = finalText.substring(0, startIndex)
                    val endPart = finalText.substring(endIndex, finalText.length)
                    val middlePart = finalText.substring(startIndex, endIndex)
                    // Making start/end part normal
                    append(startPart)

                    // Bolding middle time_taken_in_seconds part
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = SnapColors.highlightColor)) {
                        append(middlePart)
                    }

                    // Making start/end part normal
                    append(endPart)
                } else {
                    append(finalText)
                }
            }
        } catch (ex: Throwable) {
            ErrorLogger.logException(ex)
        }

        // annotatedText stays null only when an exception was thrown before it was set, so the raw
        // text is shown with the placeholder left in.
        val displayText = if (annotatedText == null) {
            ErrorLogger.logMessage("Text to display is null", "snap_tag")
            buildAnnotatedString { append(uiInfo.text ?: "") }
        } else {
            annotatedText
        }

        return DiscoveryDisplayInfo(uiInfo.title?:"", displayText, uiInfo.action)
    }
}
