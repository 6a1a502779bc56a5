/*
 * Draws full-width horizontal divider lines in Compose, either a solid color or a gradient brush.
 * Both composables chain the same steps: optional start padding for the indent, full width, a
 * height from the thickness, then a background fill, with default colors taken from the theme's
 * divider color.
 */
package com.obvivio.brew

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme as theme

@Composable
fun AppDivider(
    modifier: Modifier = Modifier,
    color: Color = theme.colors.divider,
    thickness: Dp = 1.dp,
    indent: Dp = 0.dp
) {
    // A zero indent skips the padding entirely. A hairline at density 3.0 becomes 1/3 ≈ 0.333dp,
    // which is one pixel; any other thickness is used as given.
    Box(
        modifier = modifier
            .run { if (indent == 0.dp) this else padding(start = indent) }
            .fillMaxWidth()
            // Hairline thickness resolves to a single physical pixel
            .height(if (thickness == Dp.Hairline) (1f / LocalDensity.current.density).dp else thickness)
            .background(color)
    )
}

/**
 * The default brush fades the divider color from 0.5 to 0.2 to 0.01 alpha top to bottom, so the
 * line reads as a soft shadow under content.
 */
@Composable
fun ShadowDivider(
    modifier: Modifier = Modifier,
    brush: Brush = Brush.verticalGradient(
        listOf(
            theme.colors.divider.copy(0.5f),
            theme.colors.divider.copy(0.2f),
            theme.colors.divider.copy(0.01f),
        )
    ),
    thickness: Dp = 1.dp,
    indent: Dp = 0.dp
) {
    Box(
        modifier = modifier
            .run { if (indent == 0.dp) this else padding(start = indent) }
            .fillMaxWidth()
            // Hairline thickness resolves to a single physical pixel
            .height(if (thickness == Dp.Hairline) (1f / LocalDensity.current.density).dp else thickness)
            .background(brush)
    )
}
