/*
 * Shows two stacked outlined buttons, one to pick an image from the camera and one to pick from
 * the gallery. Each button forwards its click to the matching callback from the caller. The column
 * centres both buttons horizontally and keeps a fixed gap between them through spacedBy. Through
 * CenterVertically it also centres them as a group when the column is taller than its content.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.obvivio.base_compose.components.button.HmeOutlineButton

import theme.AppColors
import app.theme3.AppFonts

import com.obvivio.basic.R

import n50.AppTypography
import n50.Spacing

@Composable
internal fun PickImageContent(
    onPickFromCameraClick: () -> Unit,
    onPickFromGalleryClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The vertical centring only shows when the caller's modifier gives the column more height
    // than the two buttons need.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Spacing.itemSpacing, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HmeOutlineButton(
            label = {
                Text(
                    text = stringResource(id = R.string.pickFromCamera),
                    style = AppTypography.buttonTextStyle,
                    fontFamily = AppFonts.fontFamily
                )
            },
            onClick = onPickFromCameraClick,
            colors = ButtonDefaults.outlinedButtonColors(Color.White, AppColors.primary)
        )

        HmeOutlineButton(
            label = {
                Text(
                    text = stringResource(id = R.string.pickFromGallery),
                    style = AppTypography.buttonTextStyle,
                    fontFamily = AppFonts.fontFamily
                )
            },
            onClick = onPickFromGalleryClick,
            colors = ButtonDefaults.outlinedButtonColors(Color.White, AppColors.primary)
        )
    }
}
