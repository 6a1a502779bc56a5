/*
 * Wraps the base themes. SnapTheme uses the caller's shapes or, when none are given,
 * ShapeDefaults.defaultShapes(). SnapBlackTheme forwards its content to BaseBlackTheme with no
 * shape override.
 */
package com.obvivio.snap.ui.theme

import androidx.compose.material.Shapes
import androidx.compose.runtime.Composable
import com.obvivio.base_compose.ui.theme.BaseBlackTheme
import com.obvivio.base_compose.ui.theme.BaseTheme
import shape.ShapeDefaults

@Composable
fun SnapTheme(
    shapes: Shapes? = null,
    content: @Composable () -> Unit
) {
    val defShapes = shapes ?: ShapeDefaults.defaultShapes()
    BaseTheme(false, content = content, shapes = defShapes)
}

@Composable
fun SnapBlackTheme(content: @Composable () -> Unit) {
    BaseBlackTheme(false, content = content)
}
