/*
 * Holds one composable lambda that renders a string as full-width, centered bold text in the
 * theme's text colour, for use as AnimatedContent content with the string as target state.
 */
package com.obvivio.new_gen.dashboard.trackers.weight

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.Text
import com.obvivio.brew.BrewTheme as AppTheme

internal object ComposableSingletons {
    /**
     * The 36 dp minimum height stops short or empty strings from shrinking the slot below that
     * height.
     */
    val gratificationText: @Composable AnimatedContentScope.(String) -> Unit =
        { targetText ->
            Text(
                text = targetText,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 36.dp),
                color = AppTheme.colors.text,
                fontWeight = AppTheme.fontWeights.bold,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.bodyBold
            )
        }
}
