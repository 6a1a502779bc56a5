/*
 * Draws a modal error sheet: ErrorBottomSheetScreen covers the screen with a 65%-opaque black
 * scrim and pins ErrorUI to its bottom edge. ErrorUI stacks a round close button, an error
 * illustration, the title, the centred message and a try-again button. Both lambdas pass through
 * unchanged: dismissClick fires from the close icon and tryAgainClick goes to the button, so the
 * caller decides what each does.
 */
package app.mealdetails.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.basic.R
import presentation.views.CTAView

@Composable
fun ErrorBottomSheetScreen(
    title: String, errorMsg: String,
    tryAgainClick: () -> Unit, dismissClick: () -> Unit
) {
    // navigationBarsPadding comes before background, so the scrim is inset above the navigation
    // bar rather than painted under it.
    Box(
        Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(
                color = Color.Black.copy(alpha = 0.65f)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Modifier.align only exists inside BoxScope, so the bottom placement is built here and
        // handed in for ErrorUI to extend.
        ErrorUI(
            modifier = Modifier.align(Alignment.BottomCenter),
            title,
            errorMsg,
            tryAgainClick, dismissClick
        )
    }
}

/**
 * The modifier defaults to empty, so the sheet can also be shown without the scrim wrapper.
 */
@Composable
fun ErrorUI(
    modifier: Modifier = Modifier,
    title: String, errorMsg: String,
    tryAgainClick: () -> Unit, dismissClick: () -> Unit
) {
    // Only the top corners are rounded, which suits the bottom-anchored placement
    // ErrorBottomSheetScreen gives it.
    Box(
        modifier
            .fillMaxWidth()
            .background(
                color = BrewTheme.colors.background,
                RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // spacedBy also surrounds the Spacer, so the message-to-button gap is 16 + 62 + 16 = 94dp.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The wrapper box lets align(Alignment.End) push the close icon right inside the
            // centred column, 12dp from the edge.
            Box(
                modifier = Modifier
                    .padding(end = 12.dp)
                    .align(Alignment.End),
                contentAlignment = Alignment.TopStart
            ) {
                // clip comes before clickable, so the 48dp touch area and its ripple are round.
                Image(
                    painter = painterResource(R.drawable.closeIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(48.dp))
                        .clickable {
                            dismissClick()
                        },
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(BrewColorPalette.icon)
                )
            }
            // ContentScale.None draws the illustration at its intrinsic size with no scaling.
            Image(
                painter = painterResource(id = R.drawable.ic_error_bottomsheet),
                contentDescription = "",
                contentScale = ContentScale.None
            )
            // The explicit fontWeight overrides whatever weight the heading style carries.
            Text(
                text = title,
                style = BrewTheme.typography.heading,
                fontWeight = BrewTheme.fontWeight.bold,
                color = BrewTheme.colors.textPrimary,
                modifier = Modifier.padding(horizontal = 24.dp)
            )
            // Unlike the title, the message is centred and drawn in the body style's regular
            // weight.
            Text(
                text = errorMsg,
                style = BrewTheme.typography.body
                    .copy(fontWeight = BrewTheme.fontWeight.regular),
                color = BrewTheme.colors.textSecondary,
                modifier = Modifier.padding(horizontal = 24.dp),
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(62.dp))

            // The label comes from a string resource, and tryAgainClick is passed on as is.
            CTAView(
                text = stringResource(id = R.string.tryAgain),
                onClick = tryAgainClick
            )
        }
    }
}
