/*
 * Composition local for content alpha, read as 1f unless a provider overrides it.
 */
package com.obvivio.brew

import androidx.compose.runtime.compositionLocalOf

val LocalContentAlpha = compositionLocalOf { 1f }
