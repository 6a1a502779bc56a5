/*
 * Builds the footer button areas for a review card in Jetpack Compose, in one variant for
 * processed reviews and one for unprocessed reviews. ProcessedReviewFooterButtons chooses between
 * the private AddMoreButton and ReviewCompleteButton from isProcessed, then may add a centered
 * disclaimer line that reports a view event. UnprocessedReviewFooterButtons shows a notify button
 * and, when its text is given, a track-more text button. Every click is passed straight to the
 * caller's lambdas, and no state is held here.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import analytics.sendAnalytics
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base_compose.components.button.HmeTextButton
import ui.info.SnapDisclaimerUIData
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors

/**
 * Shows the processed-review footer, which holds one of the two button groups with an optional
 * disclaimer below it.
 */
@Composable
fun ProcessedReviewFooterButtons(
    addMoreClick: () -> Unit,
    onNextClick: () -> Unit,
    onFoodEditCompleteClick: () -> Unit,
    isProcessed: Boolean,
    ctaText: String,
    disclaimer: SnapDisclaimerUIData?,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here: the layout step comes after padding, so it receives constraints
    // that the padding has already narrowed, and it widens only the content, not the background.
    Column(
        modifier = modifier
            .background(ExtendedColors.extraColor06)
            .padding(GapSizes.size16)
            // Measures the content 32dp wider than the incoming max width
            .layout { measurable, constraints ->
                val placeable =
                    measurable.measure(constraints.copy(maxWidth = constraints.maxWidth + 32.dp.roundToPx()))
                // The reported width can exceed the incoming maxWidth. For example, at density 2,
                // 32.dp rounds to 64px, so a 300px limit becomes 364px. minWidth is left
                // unchanged.
                layout(placeable.width, placeable.height) {
                    placeable.place(0, 0)
                }
            },
        verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
        horizontalAlignment = Alignment.Start
    ) {
        // When isProcessed is false, the caller gets the add-more and CTA pair. When it is true,
        // only the completion button is shown.
        if (!isProcessed) {
            AddMoreButton(
                addMoreClick = addMoreClick,
                onNextClick = onNextClick,
                ctaText = ctaText
            )
        } else {
            ReviewCompleteButton(onFoodEditCompleteClick)
        }

        // The disclaimer block, including its analytics effect, enters composition only while
        // disclaimer is non-null.
        if (disclaimer != null) {
            // Sends the disclaimer's view analytics once
            LaunchedEffect(Unit) {
                // Nothing is sent if analytics is null or findViewAction returns null.
                disclaimer.analytics?.findViewAction()?.sendAnalytics()
            }
            val text = disclaimer.text
            val textColor = disclaimer.textColor

            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = GapSizes.size16),
                color = textColor ?: ExtendedColors.extraColor05,
                fontSize = FontSizes.fontSize12,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.defaultFontFamily(),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Shows a one-pixel-high divider above an outlined add-more button, followed by a filled button
 * that carries the caller's CTA text.
 */
@Composable
private fun AddMoreButton(
    addMoreClick: () -> Unit,
    onNextClick: () -> Unit,
    ctaText: String
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
        horizontalAlignment = Alignment.Start
    ) {
        // Add Horizontal line on top
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(ExtendedColors.extraColor07)
        )
        // The height is applied before the horizontal padding, so the padding narrows the button's
        // width but leaves its 48-size height intact.
        HmeButton(
            onClick = addMoreClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(ImageSizes.size48)
                .padding(horizontal = GapSizes.size16),
            border = BorderStroke(1.dp, ExtendedColors.extraColor08),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = ExtendedColors.extraColor06,
            ),
            paddingValues = PaddingValues(horizontal = GapSizes.size24),
            content = { HmeText("others_add_more_upper") },
        )
        // The CTA label comes entirely from ctaText; no fallback is applied if that string is
        // empty.
        HmeButton(
            onClick = onNextClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(ImageSizes.size48)
                .padding(horizontal = GapSizes.size16),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = ExtendedColors.extraColor08
            ),
            paddingValues = PaddingValues(horizontal = GapSizes.size24),
            content = {
                Text(
                    text = ctaText,
                    color = ExtendedColors.extraColor04,
                    fontSize = FontSizes.fontSize14,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.defaultFontFamily()
                )
            }
        )
    }
}

/**
 * Uses the same divider-then-button layout as AddMoreButton, but with a single full-width button
 * whose background is extraColor18.
 */
@Composable
private fun ReviewCompleteButton(
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
        horizontalAlignment = Alignment.Start
    ) {
        // Add Horizontal line on top
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(ExtendedColors.extraColor07)
        )
        HmeButton(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(ImageSizes.size48)
                .padding(horizontal = GapSizes.size16),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = ExtendedColors.extraColor18
            ),
            paddingValues = PaddingValues(horizontal = GapSizes.size24),
            content = { HmeText("others_correct") }
        )
    }
}

/**
 * Shows the unprocessed-review footer. Unlike the processed variant, it has no width-extending
 * layout step and no spacing between children, so its buttons stack directly.
 */
@Composable
fun UnprocessedReviewFooterButtons(
    onNotifyClick: () -> Unit,
    onTrackMoreClick: () -> Unit,
    text: String?,
    trackMoreText: String?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(ExtendedColors.extraColor06)
            .padding(GapSizes.size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HmeButton(
            onClick = onNotifyClick,
            modifier = Modifier
                .fillMaxWidth(),
            content = {
                Text(
                    text = text ?: stringResource(R.string.NOTIFY_BUTTON_TEXT),
                    fontSize = FontSizes.fontSize14,
                    fontFamily = AppFonts.defaultFontFamily(),
                )
            }
        )
        // The track-more button appears only when trackMoreText is non-null. With null,
        // onTrackMoreClick is never attached to anything.
        if (trackMoreText != null) {
            HmeTextButton(
                onClick = onTrackMoreClick,
                modifier = Modifier
                    .fillMaxWidth(),
                content = {
                    Text(
                        text = trackMoreText,
                        fontSize = FontSizes.fontSize14,
                        fontFamily = AppFonts.defaultFontFamily(),
                    )
                }
            )
        }
    }
}
