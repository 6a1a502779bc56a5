/*
 * Builds a full-screen introduction screen with a scrollable block of an illustration, a title and
 * a message, and a CTAView below it. The outer column fills the screen below the status bar and
 * the caller's extra top padding. The inner column takes every bit of height the CTAView leaves
 * and scrolls on its own, so the CTAView stays on screen however long the text runs. The view
 * keeps no state and passes onGetStartedClick straight to the CTAView.
 */
package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.BrewTheme

/**
 * topPadding is applied after statusBarsPadding, so it adds space below the status bar inset and
 * does not replace it.
 */
@Composable
fun GuideGetStartedView(
    topPadding: Dp,
    onGetStartedClick: () -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier =
            Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(top = topPadding),
    ) {
        // weight(1f) gives this column only the height left after the CTAView is measured.
        // verticalScroll then lets taller content scroll inside that height instead of pushing the
        // CTAView off screen.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier =
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
        ) {
            // A null contentDescription marks the image as decorative for accessibility services.
            // Fit scales the drawable to fit the full-width 360dp box while keeping its aspect
            // ratio.
            Image(
                painter = painterResource(id = R.drawable.guideImage),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(360.dp),
                contentScale = ContentScale.Fit,
            )
            Text(
                text = stringResource(id = R.string.guideTitle),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = BrewTheme.colors.textPrimary,
                style =
                    BrewTheme.typography.titleLarge.copy(
                        fontWeight = FontWeight.Bold,
                    ),
                textAlign = TextAlign.Center,
            )
            // padding(8.dp) on an empty Spacer adds 8dp on every side, so the gap between title
            // and message is 16dp tall.
            Spacer(modifier = Modifier.padding(8.dp))
            Text(
                text = stringResource(id = R.string.guideMessage),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = BrewTheme.colors.textSecondary,
                style =
                    BrewTheme.typography.bodyMedium.copy(
                        fontWeight = FontWeight.W500,
                    ),
                textAlign = TextAlign.Center,
            )
        }
        // The CTAView comes after the weighted column, so it is laid out at its own height at the
        // bottom of the screen.
        CTAView(
            text = stringResource(id = R.string.getStarted),
            onClick = onGetStartedClick,
        )
    }
}
