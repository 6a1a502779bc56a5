/*
 * Shared body text style with normal weight, the app font family and
 * FontSizes.LargeFontSizes.fontSize20, leaving color unspecified so callers or the surrounding
 * theme set it.
 */
package com.obvivio.base_compose.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme3.AppFonts
import ui.sizes.FontSizes

val bodyTextStyle = TextStyle(
    color = Color.Unspecified,
    fontSize = FontSizes.LargeFontSizes.fontSize20,
    fontWeight = FontWeight.Normal,
    fontFamily = AppFonts.fontFamily
)
