/*
 * Declares a Modifier extension taking a nullable color list and returning a Modifier.
 */
package com.obvivio.base_compose.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

interface ShimmerScope {
    fun Modifier.applyColors(colors: List<Color>?): Modifier
}
