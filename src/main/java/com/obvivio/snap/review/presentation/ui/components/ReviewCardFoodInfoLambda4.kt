/*
 * Wraps the ReviewCardFoodInfoLambda3 content in a Material Surface, so it draws on the Surface's
 * background color.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal val ReviewCardFoodInfoLambda4: @Composable () -> Unit = {
    Surface(content = ReviewCardFoodInfoLambda3)
}
