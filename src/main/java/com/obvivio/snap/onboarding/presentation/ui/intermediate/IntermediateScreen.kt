/*
 * Renders one onboarding step as a vertically centered column of image, title, subtitle and
 * call-to-action button, all filled from the given Intermediate state. The screen holds no state
 * of its own: the button click goes straight to the caller's onCtaClick, and the only side effect
 * is one analytics screen-view event.
 */
package com.obvivio.snap.onboarding.presentation.ui.intermediate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import app.drararo.SnapAnalytics
import com.obvivio.basic.R
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.snap.onboarding.presentation.MireVikUiState
import snap.onboarding.compose.IntermediateScreenComposables
import ui.image.AsyncImageWithPlaceholder
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import compose.spacer.WidthSpacer
import app.theme3.AppFonts
import app.theme3.ExtendedColors


/**
 * Intermediate onboarding screen showing an image, a title, a subtitle and a CTA button.
 * Logs a screen view when it first enters the composition.
 */
@Composable
fun IntermediateScreen(
    state: MireVikUiState.Intermediate,
    onCtaClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on Unit, the effect runs once each time the screen enters composition. Recomposition
    // does not log again, but leaving and re-entering composition does.
    LaunchedEffect(Unit) {
        SnapAnalytics.logScreenView("auto_track_scan_gallery_landing_screen")
    }
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image box takes 60% of the column width, and its height comes from the aspect ratio
        // (width / height = 0.91542286), so it is slightly taller than wide. For example, a 300dp
        // column gives a box 180dp wide and about 196.6dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction = 0.6f)
                .aspectRatio(0.91542286f),
            contentAlignment = Alignment.TopStart
        ) {
            // ContentScale.Fit keeps the whole image visible inside the box without cropping, with
            // the given lambda passed as placeholder content. A null contentDescription marks the
            // image as decorative for accessibility services.
            AsyncImageWithPlaceholder(
                model = state.imageUrl,
                contentDescription = null,
                placeholderContent = IntermediateScreenComposables.intermediateScreenLambda,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }
        // The title uses 24dp side padding, while the subtitle below uses 32dp, so the subtitle
        // wraps in a narrower column.
        Text(
            text = state.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.size24)
                .padding(top = GapSizes.size16),
            fontFamily = AppFonts.bold(),
            fontSize = FontSizes.LargeFontSizes.fontSize24,
            color = ExtendedColors.extraColor03,
            textAlign = TextAlign.Center
        )
        Text(
            text = state.subtitle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.size32)
                .padding(top = GapSizes.size16),
            fontFamily = AppFonts.regular(),
            fontSize = FontSizes.fontSize14,
            color = ExtendedColors.extraColor05,
            textAlign = TextAlign.Center
        )
        // The button width matches the image's 60% fraction, and its top gap is twice the 16dp gap
        // used between the texts.
        HmeButton(
            onClick = onCtaClick,
            modifier = Modifier
                .fillMaxWidth(fraction = 0.6f)
                .padding(top = GapSizes.size16 * 2),
            shape = MaterialTheme.shapes.medium,
            colors = ButtonDefaults.buttonColors(
                contentColor = Color.White
            )
        ) {
            // When the state carries no CTA text, the label falls back to the default string
            // resource.
            val ctaText = state.ctaText ?: stringResource(R.string.defaultCtaText)
            Text(
                text = ctaText,
                fontFamily = AppFonts.bold()
            )
            // The spacer separates the label from the trailing arrow icon, and the icon keeps its
            // own accessible description.
            WidthSpacer(GapSizes.size8)
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.arrow),
                contentDescription = stringResource(R.string.arrowContentDescription)
            )
        }
    }
}
