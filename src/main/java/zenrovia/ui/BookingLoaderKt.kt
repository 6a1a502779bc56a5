/*
 * Draws a full-screen loading view: a 120dp progress bar with a 72dp app icon centred on top of
 * it, and the given text centred below with a GapSizes.size16 top gap. The component has no state
 * or callbacks. Everything except the text comes from the app theme, its colours and a fixed
 * drawable.
 */
package zenrovia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ProgressBar2
import com.obvivio.brew.text
import ui.sizes.GapSizes

@Composable
fun BookingLoader(
    text: String
) {
    // This column fills the whole screen and centres its children on both axes, so the loader and
    // its text stay in the middle on any screen size.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) { 
        // A Box stacks its children at its centre, and later children draw on top. Here the 72dp
        // icon therefore sits inside the 120dp progress bar.
        Box(
            contentAlignment= Alignment.Center
        ) {
            ProgressBar2(
                Modifier.size(120.dp),
                BrewColorPalette.progressColor, strokeWidth = 6.dp,
                trackColor = BrewColorPalette.progressTrackColor
            )

            // A null contentDescription marks the icon as decorative for accessibility.
            // Color.Unspecified leaves the drawable's own colours untouched instead of tinting
            // them.
            AppIcon.Icon(
                painter = painterResource(id = R.drawable.loaderIcon),
                contentDescription = null,
                modifier = Modifier.size(72.dp),
                tint = Color.Unspecified
            )
        }

        // TextAlign.Center matters only when the text wraps onto more than one line; a single line
        // is already centred by the column.
        text(
            text = text,
            modifier = Modifier.padding(top = GapSizes.size16),
            color = BrewTheme.colors.bodyText,
            style = BrewTheme.typography.body,
            fontWeight = BrewTheme.fontWeight.body,
            textAlign = TextAlign.Center
        )
    }
}
