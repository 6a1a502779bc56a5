/*
 * Renders a bottom sheet over a dimmed full-screen scrim. Tapping the scrim calls onDismissClick.
 * A card anchored at the bottom shows a cropped image, centered bold text and one button, and the
 * button hands the CTA's deeplink to onCtaClick. The public composable passes its arguments
 * unchanged to a private one that builds the layout.
 */
package com.obvivio.snap.discovery.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.theme3.ExtendedColors

import com.obvivio.base_compose.components.button.HmeButton

import com.obvivio.base_compose.VerticalSpacer

import ui.image.AsyncImageWithPlaceholder

import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.SpacingSizes

/**
 * Passes all four arguments in the same order to the private layout composable.
 */
@Composable
fun BraroTroSheetMainContent(
    modifier: Modifier = Modifier,
    data: UIData,
    onCtaClick: (String) -> Unit,
    onDismissClick: () -> Unit,
) {
    BraroTroSheetContent(modifier, data, onCtaClick, onDismissClick)
}

@Composable
private fun BraroTroSheetContent(
    modifier: Modifier,
    data: UIData,
    onCtaClick: (String) -> Unit,
    onDismissClick: () -> Unit,
) {
    // The background is drawn before the inset paddings, so the scrim tint also covers the status
    // bar, navigation bar and keyboard areas. The clickable comes after those paddings, so only
    // the inner region reacts to taps.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ExtendedColors.instance.extraColor08.copy(alpha = 0.4f))
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
            .clickable {
                // Any tap on the scrim outside the card dismisses the sheet.
                onDismissClick()
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // align(BottomCenter) overrides the Box's TopStart content alignment for this child, so
        // the card sits at the bottom edge. Remember keeps the same interaction source across
        // recompositions.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                // Swallows taps on the card so they don't dismiss the sheet
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { },
            shape = RoundedCornerShape(
                topStart = SpacingSizes.instance.size16,
                topEnd = SpacingSizes.instance.size16
            )
        ) {
            // Repeats the card's top-corner shape so the column's content is clipped to the same
            // rounded top.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = SpacingSizes.instance.size16,
                            topEnd = SpacingSizes.instance.size16
                        )
                    ), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Fixed at 200dp high and cropped to fill the full width. The placeholder is
                // empty, so the area stays blank until the image loads.
                AsyncImageWithPlaceholder(
                    model = data.imageUrl ?: "",
                    contentDescription = null,
                    placeholderContent = { },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                        .clip(
                            RoundedCornerShape(
                                topStart = SpacingSizes.instance.size16,
                                topEnd = SpacingSizes.instance.size16
                            )
                        ),
                    contentScale = ContentScale.Crop
                )
                VerticalSpacer(size = GapSizes.instance.size32)
                // Capped at 280dp wide so long text wraps into centered lines. It uses
                // extraColor08, the same color as the scrim tint and the button background.
                Text(
                    data.text, modifier = Modifier.widthIn(
                        max = 280.dp
                    ), color = ExtendedColors.instance.extraColor08, fontSize = FontSizes.LargeFontSizes.instance.fontSize24, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center
                )
                VerticalSpacer(size = GapSizes.instance.size32)
                // Sends the CTA's deeplink, not its label, to onCtaClick. The caller decides what
                // to do with it. The button is inset 16 on each side and uses extraColor04 for its
                // content.
                HmeButton(
                    onClick = { onCtaClick(data.primaryCta.deeplink) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = GapSizes.instance.size16),
                    shape = RoundedCornerShape(SpacingSizes.instance.size8),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ExtendedColors.instance.extraColor08,
                        contentColor = ExtendedColors.instance.extraColor04
                    )
                ) {
                    Text(text = data.primaryCta.text)
                }
                // Bottom gap, so the button does not sit against the card's edge.
                VerticalSpacer(size = GapSizes.instance.size32)
            }
        }
    }
}
