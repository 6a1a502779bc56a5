/*
 * Draws a full-screen error state with a fixed illustration, title and subtitle from string
 * resources, and a single retry button pinned to the bottom centre. The text block sits in a
 * column centred on screen and nudged 56dp upward. The view holds no state, and each tap on the
 * button is handed straight to the caller's onRetryClick.
 */
package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme
import com.obvivio.basic.R

@Composable
fun ErrorView(
    onRetryClick: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // This inner Box is what both the column and the retry button align against. It fills the
        // screen, so Alignment.Center and BottomCenter resolve against the whole available area.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Centring and then offsetting by -56dp puts the block's centre 56dp above the
            // midpoint. For example, on an 800dp-tall area the centre lands at 344dp instead of
            // 400dp, which leaves more room above the bottom button.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .offset(y = (-56).dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription marks the illustration as decorative, so accessibility
                // services skip it. FillBounds stretches the drawable to exactly 144 by 144dp,
                // ignoring its own aspect ratio.
                Image(
                    painter = painterResource(R.drawable.errorIllustration),
                    contentDescription = null,
                    modifier = Modifier.size(144.dp),
                    contentScale = ContentScale.FillBounds
                )
                Spacer(Modifier.height(24.dp))
                // The text spans the column width minus 24dp on each side, and centre alignment
                // keeps wrapped lines balanced under the image.
                Text(
                    text = stringResource(R.string.errorTitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    color = BrewTheme.colors.textPrimary,
                    fontWeight = BrewTheme.fontWeight.title,
                    textAlign = TextAlign.Center,
                    style = BrewTheme.typography.title,
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.errorSubtitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    color = BrewTheme.colors.textSecondary,
                    fontWeight = BrewTheme.fontWeight.body,
                    textAlign = TextAlign.Center,
                    style = BrewTheme.typography.body,
                )
            }
            val retryText = stringResource(R.string.retry)
            // The button is declared after the column in the same Box, so it is drawn on top if
            // the two overlap on short screens.
            CTAView(
                modifier = Modifier.align(Alignment.BottomCenter),
                text = retryText,
                onClick = { onRetryClick() },
            )
        }
    }
}
