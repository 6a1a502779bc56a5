/*
 * Converts an HTML string into a Compose AnnotatedString on a background dispatcher and exposes
 * the result as observable state, so text can recompose once parsing finishes.
 */
package com.obvivio.base_compose.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import spans.toAnnotatedString
import kotlin.coroutines.CoroutineContext

@Composable
fun rememberHtmlText(
    text: String, context: CoroutineContext = Dispatchers.Default
): State<AnnotatedString> {
    // Keyed on text, so new text starts from an empty string instead of showing the previous
    // result.
    val state = remember(text) {
        mutableStateOf(AnnotatedString(""))
    }
    LaunchedEffect(text) {
        state.value = try {
            withContext(context) {
                HtmlUtils.getSpanned(text)?.let {
                        span -> span.toAnnotatedString()
                } ?: AnnotatedString("")
            }
        } catch (e: CancellationException) {
            // Rethrown so the effect is cancelled when text changes or leaves composition, rather
            // than being logged as an error.
            throw e
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            AnnotatedString("")
        }
    }
    return state
}
