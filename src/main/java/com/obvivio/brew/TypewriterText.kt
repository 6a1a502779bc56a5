/*
 * Reveals a string gradually: a coroutine keyed on the text appends pieces to a remembered state,
 * and each append recomposes the text call with a longer prefix. Texts up to 50 words appear one
 * code point at a time, longer ones one word at a time, and onFinished runs after the last piece.
 */
package com.obvivio.brew

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import kotlinx.coroutines.delay
import kotlin.streams.toList

@Composable
fun TypewriterText(
    text: String,
    modifier: Modifier = Modifier,
    onFinished: () -> Unit = {},
    startDelay: Long = 0,
    charDelay: Long = 30,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = AppText.localFontWeight.current,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = AppText.localTextStyle.current
) {
    // Each write recomposes the text call below with the longer prefix.
    var typedText by remember { mutableStateOf("") }

    LaunchedEffect(text) {
        // A new text cancels the running reveal and restarts it, so the old prefix is cleared
        // first.
        typedText = ""

        val words = text.split(" ")
        // Runs of spaces yield empty words, which still count toward the limit of 50.
        val isLong = words.size > 50


        if (!isLong) {
            val chars = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text.splitCodePoints()
            } else {
                // Splits per UTF-16 char here, so an emoji's surrogate pair appears in two steps.
                text.map { it.toString() }
            }

            delay(startDelay)

            chars.forEach { ch ->
                typedText += ch
                // Takes about startDelay plus count times charDelay overall, e.g. 10 code points
                // at 30 ms take 300 ms.
                delay(charDelay)
            }

        } else {
            // --- WORD MODE ---
            delay(startDelay)
            for (w in words) {
                // Every word gets a trailing space, so the finished text ends in one extra space.
                typedText += "$w "
                delay(charDelay)
            }
        }
        // Not reached if the coroutine is cancelled during a delay.
        onFinished()
    }

    com.obvivio.brew.text(
        text = typedText,
        modifier = modifier,
        color = color,
        fontWeight = fontWeight,
        textDecoration = textDecoration,
        textAlign = textAlign,
        fontSize = fontSize,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = style
    )
}

/* Splits the string into one entry per code point, keeping surrogate pairs together */
@RequiresApi(Build.VERSION_CODES.N)
private fun String.splitCodePoints(): List<String> =
    codePoints().toList().map { cp ->
        String(Character.toChars(cp))
    }
