package com.obvivio.brew

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Merges [value] at [fontWeight] into the current text style for [content], so AppText and the
 * other brew texts below it take that style by default.
 */
@Composable
fun ProvideTextStyle(value: TextStyle, fontWeight: FontWeight, content: @Composable () -> Unit) {
    val mergedStyle = LocalTextStyle.current.merge(value.copy(fontWeight = fontWeight))
    CompositionLocalProvider(LocalTextStyle provides mergedStyle, content = content)
}
