/*
 * Shows a column for the no-connection state, stacked top-down and centered: a circular icon, a
 * headline title, then a centered secondary message, with fixed gaps between them. Colors, fonts
 * and type styles come from BrewTheme and spacing from GapSizes. Only the outer column receives
 * the caller's modifier.
 */
package symptoms.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import ui.sizes.GapSizes

@Composable
fun NoInternetView(modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier,
    ) {
        // The tint is Unspecified so the drawable keeps its own colors, and it has no content
        // description. Padding comes after clip and background, so the circle stays 90 dp while
        // the image is inset by 16.
        AppIcon(
            painter = painterResource(R.drawable.noInternetIcon),
            contentDescription = null,
            modifier = Modifier.size(90.dp)
                .clip(CircleShape)
                .background(BrewTheme.colors.background, CircleShape)
                .padding(GapSizes.size16),
            tint = Color.Unspecified
        )

        // In a Column, this square spacer acts only as vertical space between the icon and the
        // title.
        Spacer(modifier = Modifier.size(GapSizes.size24))

        // The title uses the primary color and headline style. Unlike the message, it sets no text
        // alignment.
        text(
            text = stringResource(R.string.noInternetTitle),
            modifier = Modifier.padding(start = GapSizes.size16),
            color = BrewTheme.colors.textPrimary,
            BrewTheme.fonts.primary,
            style = BrewTheme.typography.headline()
        )

        Spacer(modifier = Modifier.size(GapSizes.size8))

        // The message is centered and uses the secondary color and body style. It shares the
        // title's start-only padding.
        text(
            text = stringResource(R.string.noInternetMessage),
            modifier = Modifier.padding(start = GapSizes.size16),
            color = BrewTheme.colors.textSecondary,
            BrewTheme.fonts.primary,
            style = BrewTheme.typography.body(),
            textAlign = TextAlign.Center
        )
    }
}
