/*
 * Composition local Float that reads as 1 wherever no provider sets it.
 */
package com.obvivio.brew

import androidx.compose.runtime.compositionLocalOf

val  alphaLocal =
    compositionLocalOf<Float> { 1f }
