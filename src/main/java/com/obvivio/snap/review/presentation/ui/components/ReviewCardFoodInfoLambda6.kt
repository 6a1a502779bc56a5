/*
 * Places the ReviewCardFoodInfoLambda5 column inside a Material Surface, giving it the Surface's
 * background and content color.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal val ReviewCardFoodInfoLambda6: @Composable () -> Unit = {
    Surface(content = ReviewCardFoodInfoLambda5)
}
