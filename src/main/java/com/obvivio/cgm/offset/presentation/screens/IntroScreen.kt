/*
 * Shows one intro step of a flow as a Compose screen, filled entirely from a FeedbackUiState.Intro
 * value and two callbacks, with no state of its own. The top bar, a title, a cropped image, a
 * description, an optional disclaimer and an always-enabled bottom button are stacked in one
 * column. System back and the toolbar icon both call onBackClick, and the button calls
 * onNextScreenClick. buildDisclaimer joins a resolved label and the disclaimer text into one
 * styled string.
 */
package com.obvivio.cgm.offset.presentation.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.obvivio.cgm.offset.presentation.FeedbackUiState
import com.obvivio.cgm.offset.presentation.components.OffsetBottomCta
import com.obvivio.cgm.offset.presentation.components.OffsetTopAppBar
import com.obvivio.common_compose.image.AsyncImage
import theme.AppColors
import app.theme3.AppFonts.bodyFontFamily
import theme.headingFontFamily
import n50.AppDimens
import n50.SizeTokens
import n50.Spacing
import n50.AppTypography
import com.obvivio.basic.R

@Composable
internal fun IntroScreen(
    data: FeedbackUiState.Intro,
    onBackClick: () -> Unit,
    onNextScreenClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // System back is routed to the same callback as the toolbar navigation icon, so both ways out
    // behave identically.
    BackHandler(onBack = onBackClick)
    // A null toolbarTitle falls back to the default title resource.
    Scaffold(
        modifier = modifier,
        topBar = {
            OffsetTopAppBar(
                onNavigationClick = onBackClick,
                title = data.toolbarTitle ?: stringResource(R.string.defaultAppBarTitle),
            )
        },
    ) { paddingValues ->
        Divider(thickness = AppDimens.dividerThickness)
        // The Scaffold's padding values keep the column below the top bar; the extra vertical
        // padding is added inside that.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(vertical = Spacing.sectionSpacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The minimum height is applied before padding, so it includes the padding.
            // wrapContentHeight then centres a short title vertically in that reserved space.
            Text(
                text = data.title,
                modifier = Modifier
                    .heightIn(min = SizeTokens.titleMinHeight)
                    .padding(Spacing.contentPadding)
                    .wrapContentHeight()
                    .fillMaxWidth(),
                fontFamily = headingFontFamily,
            )
            Spacer(Modifier.height(Spacing.sectionSpacing))
            // The aspect ratio fixes height from width: a 306dp-wide image is 200dp tall. A null
            // content description marks the image as decorative for accessibility. The background
            // is drawn before clipping, so the rounded placeholder shows while the image loads.
            AsyncImage(
                model = data.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = Spacing.contentPadding)
                    .fillMaxWidth()
                    .aspectRatio(1.53f)
                    .background(
                        MaterialTheme.colors.onPrimary,
                        MaterialTheme.shapes.large,
                    )
                    .clip(MaterialTheme.shapes.large),
                contentScale = ContentScale.Crop,
            )
            Spacer(Modifier.height(Spacing.contentPadding))
            Text(
                text = data.description,
                modifier = Modifier
                    .padding(horizontal = Spacing.contentPadding)
                    .fillMaxWidth(),
                color = AppColors.bodyText,
                fontSize = AppTypography.descriptionTextSize,
                fontFamily = bodyFontFamily,
            )
            // This weighted spacer takes whatever vertical space is left, pushing the disclaimer
            // and button to the bottom. When nothing is left it collapses to zero.
            Spacer(Modifier.weight(1f))
            // The disclaimer and its footer gap are added only when the disclaimer is non-null.
            data.disclaimer?.let { disclaimer ->
                Text(
                    text = buildDisclaimer(stringResource(R.string.disclaimerLabel), disclaimer),
                    modifier = Modifier
                        .padding(horizontal = Spacing.contentPadding)
                        .fillMaxWidth(),
                    color = AppColors.bodyText,
                    fontSize = AppTypography.disclaimerTextSize,
                )
                Spacer(Modifier.height(Spacing.footerSpacing))
            }
            Spacer(Modifier.height(Spacing.sectionSpacing))
            // The button is always enabled, so the next step is never blocked from this screen.
            OffsetBottomCta(
                onButtonClick = onNextScreenClick,
                isEnabled = true,
                text = data.ctaText,
                modifier = Modifier
                    .padding(horizontal = Spacing.contentPadding)
                    .fillMaxWidth(),
            )
        }
    }
}

// Label in the heading font, then " : " and the disclaimer in the body font.
private fun buildDisclaimer(
    prefix: String,
    disclaimer: String,
): AnnotatedString = buildAnnotatedString {
    // Only the prefix uses the heading font; for prefix "Note" and disclaimer "Read first", the
    // result reads "Note : Read first".
    withStyle(
        style = SpanStyle(
            fontFamily = headingFontFamily,
        ),
    ) {
        append(prefix)
    }
    withStyle(
        style = SpanStyle(
            fontFamily = bodyFontFamily,
        ),
    ) {
        // The separator belongs to the body-font span, so the spaces and colon match the
        // disclaimer text rather than the label.
        append(" : ")
        append(disclaimer)
    }
}
