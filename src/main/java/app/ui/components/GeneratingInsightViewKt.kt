/*
 * Shows a full-width row of fixed height ImageSizes.size48 that holds a small dot indicator
 * followed by the localized generatingInsight label, with both parts drawn in the theme's primary
 * text colour. The caller's modifier is applied first, and the full width and fixed height are
 * chained after it.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import analytics2.SpacingTokens
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.common_compose.components.DotIndicator
import ui.sizes.ImageSizes

@Composable
fun GeneratingInsightView(modifier: Modifier = Modifier) {
    // Centres the 24dp indicator box and the text vertically within the fixed height, while Start
    // arrangement packs both against the left edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(ImageSizes.size48),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Dots are 4dp, spaced 2dp apart and centred horizontally inside a 24dp square container.
        DotIndicator(
            dotSize = 4.dp,
            dotsColor = BrewTheme.colors.textPrimary,
            containerModifier = Modifier.size(24.dp),
            containerArrangement = Arrangement.spacedBy(
                space = 2.dp,
                alignment = Alignment.CenterHorizontally,
            ),
        )
        // The text fills the remaining width, with an 8dp start gap from the indicator and a 24dp
        // end inset from the row's edge.
        text(
            text = stringResource(R.string.generatingInsight),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = SpacingTokens.spacing8,
                    end = SpacingTokens.spacing24,
                ),
            color = BrewTheme.colors.textPrimary,
            style = BrewTheme.typography.body,
        )
    }
}
