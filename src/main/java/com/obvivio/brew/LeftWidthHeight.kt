/*
 * Immutable holder of left, width and height values; width is private.
 */
package com.obvivio.brew

import androidx.compose.runtime.Immutable

@Immutable
class LeftWidthHeight(
    val left: Int,
    private val width: Int,
    val height: Int
)
