/*
 * Shows a waiting state for a thank-you screen: an indeterminate spinner above a bold title and a
 * regular subtitle, all centred in a padded column. Its receiver is AnimatedVisibilityScope, so
 * the lambda can only be invoked where that scope exists, such as inside AnimatedVisibility
 * content.
 */
package com.obvivio.returninguser.presentation.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.base_compose.VerticalSpacer
import ui.sizes.DividerSizes
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import strings.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors

/**
 * Animated content of the thank-you redirection screen.
 * Shows a centered progress indicator with a title and a subtitle.
 */
object ThankRedirectionComposables {

    val contentLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(all = GapSizes.size16),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // No progress value is passed, so the indicator spins indefinitely. Its width is 15%
            // of the space the column offers, and aspectRatio(1f) makes the height match; for
            // example, 400dp of width gives a 60dp square. The stroke is 1.5 times the size4
            // divider thickness.
            CircularProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth(0.15f)
                    .aspectRatio(1f),
                strokeWidth = DividerSizes.size4 * 1.5f,
                strokeCap = StrokeCap.Round
            )
            // A 32 gap here and a 12 gap before the subtitle keep the title and subtitle closer to
            // each other than to the spinner.
            VerticalSpacer(GapSizes.size32)

            Text(
                text = stringResource(id = R.string.thank_title),
                color = ExtendedColors.extraColor08,
                fontSize = FontSizes.LargeFontSizes.fontSize24,
                fontFamily = AppFonts.bold(),
                textAlign = TextAlign.Center
            )

            VerticalSpacer(GapSizes.size12)

            // The subtitle shares the title's colour and centring and differs only in its smaller
            // size and regular weight.
            Text(
                text = stringResource(id = R.string.thank_subtitle),
                color = ExtendedColors.extraColor08,
                fontSize = FontSizes.fontSize16,
                fontFamily = AppFonts.regular(),
                textAlign = TextAlign.Center
            )
        }
    }
}
