package com.obvivio.brew

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Brew text for an AnnotatedString (timeline and tracker status lines); its spans keep their own
 * styles. Callers pass the style as [style] or as [textStyle], which wins when given.
 */
@Composable
fun BrewAnnotatedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    fontWeight: FontWeight? = null,
    textStyle: TextStyle? = null,
) = annotatedText(annotatedString = text, modifier = modifier, color = color, style = textStyle ?: style, fontWeight = fontWeight)
