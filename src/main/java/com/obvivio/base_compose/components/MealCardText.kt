package com.obvivio.base_compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.obvivio.brew.getLocalFontWeight
import com.obvivio.brew.getLocalTextStyle
import com.obvivio.brew.text

/**
 * Cuts by character count before layout; TextOverflow.Ellipsis still trims anything beyond
 * maxLines.
 */
@Composable
fun EllipsizedText(
    text: String,
    keepChars: Int,
    maxLines: Int = 1,
    ellipsis: String = "...",
    style: TextStyle = getLocalTextStyle().current,
    weight: FontWeight? = getLocalFontWeight().current,
    color: Color = Color.Unspecified
) {
    // Length of the kept chars together with the ellipsis
    val charsToKeep = keepChars + ellipsis.length

    // Longer text keeps its first keepChars chars followed by the ellipsis
    val finalText = if (text.length > charsToKeep) {
        // With keepChars 5 and "...", a 12-char text becomes its first 5 chars plus "..." (8
        // chars); the substring and dropLast leave exactly keepChars chars.
        text.substring(0 until charsToKeep).dropLast(ellipsis.length) + ellipsis
    } else {
        // Text of up to keepChars plus the ellipsis length stays whole, so a result is never
        // longer than the input.
        text
    }

    // Render the pre-calculated string
    text(
        text = finalText,
        color = color,
        fontWeight = weight,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        style = style
    )
}
