/*
 * Renders a permission prompt sheet from a PermissionUiState: a centered spinner while loading,
 * or, for FaDataGroup, an image, optional header, title, body and action buttons stacked top to
 * bottom. Every image and string except the skip label comes from resource ids that the state
 * exposes. The two click callbacks go straight to the buttons, so the caller decides what skipping
 * or enabling does.
 */
package com.obvivio.permission.common.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base_compose.components.button.HmeTextButton

import theme.AppColors
import app.theme3.AppFonts

import spacers.verticalSpacer

import tokens.ButtonTokens
import n50.AppTypography
import n50.SizeTokens
import n50.Spacing

import permissionstate.PermissionUiState

/**
 * Stateless composable: it holds no state of its own and redraws whenever a new uiState is passed
 * in. Because the when below has no else branch, a state matching neither branch draws nothing.
 */
@Composable
fun PermissionBottomSheet(
    uiState: PermissionUiState,
    onSkipPermissionClick: () -> Unit,
    onEnableClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied only to the root Box or Column. Inner elements start from a
    // fresh Modifier, so the caller's padding or size is not applied twice.
    when (uiState) {
        is PermissionUiState.Loading -> Box(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = SizeTokens.sheetMinHeight()),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }

        is PermissionUiState.FaDataGroup -> Column(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = Spacing.sectionSpacing()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // A null contentDescription marks the image as decorative for accessibility services.
            Image(
                painter = painterResource(uiState.imageRes()),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
            )

            verticalSpacer(Spacing.contentPadding())

            // When headerRes returns null, both the header text and the spacer after it are
            // skipped, so the title sits directly after the spacer below the image.
            uiState.headerRes()?.let {
                Text(
                    text = stringResource(it),
                    modifier = Modifier.padding(horizontal = Spacing.contentPadding()),
                    color = AppColors.headerText(),
                    fontSize = AppTypography.header(),
                    fontFamily = AppFonts.secondary(),
                    textAlign = TextAlign.Center,
                )

                verticalSpacer(Spacing.itemSpacing())
            }

            // Bottom padding, rather than a separate spacer, separates the title from the body
            // text.
            Text(
                text = stringResource(uiState.titleRes()),
                modifier = Modifier.padding(
                    start = Spacing.contentPadding(),
                    end = Spacing.contentPadding(),
                    bottom = Spacing.contentPadding(),
                ),
                fontSize = AppTypography.Palette.title(),
                fontWeight = FontWeight(600),
                fontFamily = AppFonts.primary(),
                textAlign = TextAlign.Center,
            )

            Text(
                text = stringResource(uiState.bodyRes()),
                modifier = Modifier.padding(horizontal = Spacing.contentPadding()),
                color = AppColors.bodyText(),
                fontSize = AppTypography.body(),
                fontWeight = FontWeight(400),
                fontFamily = AppFonts.primary(),
                textAlign = TextAlign.Center,
            )

            // When showEnable is true, a button-spacing gap and a "Don't Allow" text button wired
            // to onSkipPermissionClick appear. When it is false, a fixed section-height spacer
            // takes their place, so the primary button stays set apart from the body text.
            if (uiState.showEnable()) {
                verticalSpacer(Spacing.buttonSpacing())

                // Its horizontal insets use itemSpacing, while the primary button below uses
                // contentPadding, so the two buttons can differ in width.
                HmeTextButton(
                    onClick = onSkipPermissionClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = Spacing.itemSpacing(), end = Spacing.itemSpacing())
                        .height(ButtonTokens.height()),
                    content = {
                        Text(
                            text = "Don't Allow",
                            fontSize = AppTypography.body(),
                            fontWeight = FontWeight(500),
                            fontFamily = AppFonts.primary(),
                        )
                    },
                )
            } else {
                Spacer(modifier = Modifier.height(Spacing.sectionSpacing()))
            }

            // The primary button is drawn in every FaDataGroup state, whatever showEnable returns.
            // Its label comes from enableButtonRes, and it calls onEnableClick.
            HmeButton(
                onClick = onEnableClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Spacing.contentPadding(),
                        top = Spacing.itemSpacing(),
                        end = Spacing.contentPadding(),
                        bottom = Spacing.contentPadding(),
                    ),
            ) {
                Text(
                    text = stringResource(uiState.enableButtonRes()),
                    fontSize = AppTypography.body(),
                    fontWeight = FontWeight(500),
                    fontFamily = AppFonts.primary(),
                )
            }
        }
    }
}
