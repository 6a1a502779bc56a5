/*
 * Renders a centered, vertical thank-you screen built entirely from an EscalationState.UiState: a
 * close button, an image, title, subtitle, an optional description and one action button. Data
 * flows in only through uiState, and user actions leave only through the two callbacks. The action
 * button calls onDeeplinkClick with the state's deeplink and then onCloseClick, so the close
 * button alone skips the deeplink.
 */
package com.obvivio.escalation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base_compose.components.button.closeIconButton
import ui.image.AsyncImageWithPlaceholder

import icons.FaDataGroup
import icons.FallbackIllustration

import theme.AppColors
import app.theme3.AppFonts

import com.obvivio.base_compose.VerticalSpacer

import n50.AppTypography
import n50.Spacing
import dimens.StatusModels

import state.EscalationState

/**
 * Shared fallback, shown both when there is no image URL and as the placeholder while the remote
 * image loads; it uses its own padding and fallbackImageSize rather than imageSize.
 */
@Composable
private fun FallbackImage(modifier: Modifier = Modifier) {
    Image(
        FaDataGroup.FallbackIllustration,
        contentDescription = null,
        modifier = modifier
            .padding(Spacing.imagePadding)
            .size(StatusModels.fallbackImageSize),
    )
}

@Composable
fun Layout1ThankScreen(
    uiState: EscalationState.UiState,
    onCloseClick: () -> Unit,
    onDeeplinkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Aligned to End, overriding the column's centered alignment so only this button sits at
        // the trailing edge.
        closeIconButton(
            onClick = onCloseClick,
            modifier = Modifier.align(Alignment.End),
        )

        VerticalSpacer(Spacing.screenVertical)

        // The elvis branch fires only when imageUrl is null, since the let block returns the
        // composable's Unit result, which is never null.
        uiState.imageUrl?.let {
            AsyncImageWithPlaceholder(
                model = it,
                contentDescription = null,
                placeholder = { FallbackImage() },
                modifier = Modifier.size(StatusModels.imageSize),
            )
        } ?: FallbackImage()

        VerticalSpacer(Spacing.content)

        Text(
            text = uiState.title,
            modifier = Modifier.padding(horizontal = Spacing.titleHorizontal),
            color = AppColors.textPrimary,
            fontSize = AppTypography.Palette.title,
            fontFamily = AppFonts.heading(),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )

        VerticalSpacer(Spacing.titleBottom)

        Text(
            text = uiState.subtitle,
            modifier = Modifier.padding(horizontal = Spacing.content),
            color = AppColors.textSecondary,
            fontSize = AppTypography.subtitle,
            fontFamily = AppFonts.body(),
            textAlign = TextAlign.Center,
        )

        VerticalSpacer(40.dp)

        // The trailing spacer sits inside the let, so with no description the button is exactly
        // 40.dp below the subtitle; with one, the gap is 40.dp plus the text plus Spacing.content.
        uiState.description?.let {
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = Spacing.content),
                color = AppColors.textPrimary,
                fontSize = AppTypography.body,
                fontFamily = AppFonts.body(),
                textAlign = TextAlign.Center,
            )
            VerticalSpacer(Spacing.content)
        }

        // Opens the deeplink first, then closes the screen.
        val onClick =
            remember(uiState, onCloseClick, onDeeplinkClick) {
                {
                    // Keying remember on uiState and both callbacks rebuilds the lambda whenever
                    // any of them changes, so it reads the current deeplink and callbacks.
                    onDeeplinkClick(uiState.deeplink)
                    onCloseClick()
                }
            }

        HmeButton(
            onClick = onClick,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Spacing.content),
        ) {
            Text(
                text = uiState.buttonText,
                fontSize = AppTypography.body,
                fontFamily = AppFonts.heading(),
            )
        }

        // Matches the top spacing after the close button, giving equal top and bottom margins.
        VerticalSpacer(Spacing.screenVertical)
    }
}
