package com.obvivio.brew

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.obvivio.brew.BrewColors as AppColors

/**
 * Reads the current theme values from composition locals, so values come from the nearest
 * provider.
 */
object BrewTheme {
    val colors: AppColors @Composable @ReadOnlyComposable get() = LocalAppColors.current
    val typography: Typography2 @Composable @ReadOnlyComposable get() = LocalTypography.current
    val fontWeight: FontWeights @Composable @ReadOnlyComposable get() = LocalBrewTypography.current
    val fontWeights: FontWeights @Composable @ReadOnlyComposable get() = LocalBrewTypography.current
    val shapes: BrewShapes @Composable @ReadOnlyComposable get() = LocalBrewShapes.current
    /**
     * Works outside composition because it reads no composition local.
     */
    val defaultTypography: Typography2 get() = DefaultTypography
}
