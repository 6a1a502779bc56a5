package com.obvivio.brew

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.text.TextStyle

/** The composition local that holds the text style below it (beside getLocalFontWeight). */
@JvmName("localTextStyle")
fun getLocalTextStyle(): ProvidableCompositionLocal<TextStyle> = LocalTextStyle
