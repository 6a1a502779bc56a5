package com.obvivio.brew

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The brew loaders, grouped the way their callers name them.
 */
object ProgressIndicators {
    /** An indeterminate circular loader (the brew ProgressBar2). */
    @Composable
    fun CircularProgress(
        modifier: Modifier = Modifier,
        color: Color = BrewTheme.colors.primary,
        strokeWidth: Dp = 4.dp,
    ) = ProgressBar2(modifier = modifier, color = color, strokeWidth = strokeWidth)
}
