/*
 * Turns a response's UI info and a duration in seconds into UiData for display. formatTimeTaken
 * makes a short label, and buildUiText puts that label into the text's placeholder, drawing it
 * bold in the field highlight color. If building the styled text throws, the exception and a
 * message are logged and the plain text is used, so a result is always returned.
 */
package snap.discovery.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.brarotro.BraroTroResponse
import com.obvivio.base.utils.CrashReporter
import com.obvivio.snap.discovery.ui.UIData as UiData
import theme.FieldColors

class TimeTakenTextFormatter {
    /**
     * Above 60 seconds, integer division gives whole minutes, so 150 becomes "2 Min"; exactly 60
     * stays "60 Secs".
     */
    fun formatTimeTaken(timeTakenInSec: Int) = if (timeTakenInSec > 60) {
        "${(timeTakenInSec / 60).toInt()} Min"
    } else {
        "$timeTakenInSec Secs"
    }

    fun buildUiText(uiInfo: BraroTroResponse.UiInfo, timeTakenInSec: Int): UiData {
        val timeTaken = formatTimeTaken(timeTakenInSec)

        // Build the text to display; null if building it failed
        val canCreateDynamicText =
            try {
                // A null text gives null, which is not equal to false, so it goes to the else
                // branch, where it becomes an empty string.
                if (uiInfo.text?.contains("{time_taken_in_seconds}") == false) {
                    val headerTextInfo = uiInfo.text
                    buildAnnotatedString { append(headerTextInfo ?: "") }
                } else {
                    // Replace "{time_taken_in_seconds}" and highlight the time taken
                    buildAnnotatedString {
                        val text = uiInfo.text?.replace("{time_taken_in_seconds}", timeTaken) ?: ""

                        // The first occurrence of the label is highlighted; with
                        // "{time_taken_in_seconds} left" and 45 seconds, the text is "45 Secs
                        // left", so start is 0 and end is 7.
                        val startIndex = text.indexOf(timeTaken)
                        val endIndex = startIndex + timeTaken.length
                        if (startIndex != -1 && endIndex != -1) {
                            append(text.substring(0, startIndex))

                            withStyle(
                                style = SpanStyle(
                                    color = FieldColors.highlightColor(),
                                    fontWeight = FontWeight.Bold
                                )
                            ) {
                                append(text.substring(startIndex, endIndex))
                            }

                            append(text.substring(endIndex, text.length))
                        } else {
                            append(text)
                        }
                    }
                }
            } catch (e: Throwable) {
                CrashReporter.logException(e)
                null
            }
        if (null == canCreateDynamicText) {
            CrashReporter.logMessage("Text to display is null", "snap_tag")
        }

        val imageUrl = uiInfo.imageUrl ?: ""
        // The fallback shows the text unstyled, with the placeholder still in it.
        val text: AnnotatedString =
            canCreateDynamicText ?: buildAnnotatedString { append(uiInfo.text ?: "") }

        val primaryCta = uiInfo.primaryCta

        return UiData(
            imageUrl = imageUrl,
            text = text,
            primaryCta = primaryCta
        )
    }
}
