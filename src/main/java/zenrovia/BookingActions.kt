/*
 * Draws a call-to-action block: a divider, a small gap, then a full-width button with the given
 * text. A custom layout step measures the divider wider than the column and shifts it up.
 * isEnabled picks the button: themed colors with onClick, or fixed palette colors with no click
 * handler.
 */
package zenrovia

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors
import com.obvivio.brew.AppDivider
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.text
import ui.sizes.GapSizes

/**
 * The caller's modifier sizes the column; the divider and the button fill its width.
 */
@Composable
fun PrimaryCTA(
    modifier: Modifier,
    isEnabled: Boolean,
    ctaText: String, onClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        AppDivider(
            Modifier
                .fillMaxWidth()
                // Widens the divider by 48dp and lifts it by half its height
                .layout { measurable, constraints ->
                    val thicknessPx = 48.dp.roundToPx()
                    // Only maxWidth grows; with a 360px column at density 2 the divider may
                    // measure up to 456px, while minWidth keeps what fillMaxWidth set.
                    val placeable = measurable.measure(
                        constraints.copy(maxWidth = constraints.maxWidth + thicknessPx)
                    )
                    layout(placeable.width, placeable.height) {
                        // A negative y moves it up: a 1dp line at density 2 is 2px tall, so it is
                        // placed at y = -1.
                        placeable.place(0, -placeable.height / 2)
                    }
                },
            AppColors.palette23,
            1.dp
        )

        Spacer(modifier = Modifier.size(GapSizes.size8))

        if (isEnabled) {
            // heightIn keeps the button at least 48dp tall but lets longer text grow it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .background(color = AppTheme.colors.ctaBackground, shape = AppTheme.shapes.cta)
                    .clickable(
                        onClick = onClick
                    ),
                contentAlignment = Alignment.Center
            ) {
                text(
                    text = ctaText,
                    color = AppTheme.colors.ctaText,
                    style = AppTheme.typography.cta,
                    fontWeight = AppTheme.fontWeight.cta,
                    textAlign = TextAlign.Center
                )
            }
        } else {
            // There is no clickable here, so taps on the disabled button do nothing.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .background(color = AppColors.palette22, shape = AppTheme.shapes.cta),
                contentAlignment = Alignment.Center
            ) {
                text(
                    text = ctaText,
                    color = AppColors.palette24,
                    style = AppTheme.typography.cta,
                    fontWeight = AppTheme.fontWeight.cta,
                    textAlign = TextAlign.Center
                )
            }
        }

    }
}
