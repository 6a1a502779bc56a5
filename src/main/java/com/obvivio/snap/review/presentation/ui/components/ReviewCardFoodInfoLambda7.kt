/*
 * Draws showSearchMoreChip inside a Box with a red background, anchored to the top-start corner.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import n50.Spacing

internal object ReviewCardFoodInfoLambda7 : (Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        Box(
            modifier = Modifier.background(Color.Red),
            contentAlignment = Alignment.TopStart,
        ) {
            // The click handler is empty, so tapping the chip does nothing here. The medium
            // padding keeps the chip inset from the red background's edges.
            showSearchMoreChip(onClick = {}, modifier = Modifier.padding(Spacing.medium))
        }
    }
}
