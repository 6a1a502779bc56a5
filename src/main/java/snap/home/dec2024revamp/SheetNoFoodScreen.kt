/*
 * Shows a centred placeholder of an image, a title and a subtitle, stacked inside a padded
 * full-width box. A second column pinned to the box's bottom holds only an 8-unit spacer. Every
 * size, colour and font comes from the shared gap, layout and theme tokens, so restyling happens
 * there and not here.
 */
package snap.home.dec2024revamp

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.basic.R
import com.obvivio.brew.text
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.base_compose.VerticalSpacer
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

@Composable
fun SheetNoFoodScreen(modifier: Modifier) {
    // The caller's modifier comes first in the chain, so any height it sets decides whether the
    // Center and BottomCenter alignments below differ from the top. Otherwise the box only wraps
    // its tallest child plus the 24-unit padding.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(GapSizes.size24),
        contentAlignment = Alignment.TopStart
    ) {
        // The explicit align overrides the box's TopStart default for this column only.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null description leaves the image out of accessibility services. Crop fills the
            // 52-unit square and trims whatever overflows.
            Image(
                painter = painterResource(R.drawable.noFoodImage),
                contentDescription = null,
                modifier = Modifier.size(LayoutSizes.size52),
                contentScale = ContentScale.Crop
            )

            VerticalSpacer(GapSizes.size16)

            // The title has no text alignment, so wrapped lines start-align, while the column
            // still centres the text block as a whole.
            text(
                text = stringResource(R.string.noFoodTitle),
                modifier = Modifier.padding(horizontal = GapSizes.size16),
                style = AppTheme.typography.titleStyle,
                fontWeight = AppTheme.fontWeight.titleWeight,
                color = AppTheme.colors.titleColor
            )

            VerticalSpacer(GapSizes.size8)

            // Wider 32-unit side padding keeps the subtitle narrower than the title, and
            // TextAlign.Center centres each wrapped line.
            text(
                text = stringResource(R.string.noFoodSubtitle),
                modifier = Modifier.padding(horizontal = GapSizes.size32),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.bodyStyle,
                fontWeight = AppTheme.fontWeight.bodyWeight,
                color = AppTheme.colors.bodyText
            )
        }
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            VerticalSpacer(GapSizes.size8)
        }
    }
}
