package com.obvivio.base_compose.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme3.AppFonts

/**
 * The app's plain text style: the app font at normal weight; size and colour come from the
 * surrounding style, as with [bodyTextStyle].
 */
fun defaultTextStyle(): TextStyle = TextStyle(
    color = Color.Unspecified,
    fontWeight = FontWeight.Normal,
    fontFamily = AppFonts.fontFamily
)
