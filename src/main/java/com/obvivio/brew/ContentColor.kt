/*
 * Composition local for content color, read as black unless a provider overrides it.
 */
package com.obvivio.brew

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

val LocalContentColor = compositionLocalOf { Color.Black }
