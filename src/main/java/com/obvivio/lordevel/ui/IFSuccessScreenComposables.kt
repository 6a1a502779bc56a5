/*
 * Defines the composable pieces of a success screen. rowLambda draws an informational notice, an
 * info icon followed by explanatory text, both in the info color, inside a row padded to the
 * screen margins. paddingLambda takes PaddingValues, which matches the signature of a Scaffold
 * content slot.
 */
package com.obvivio.lordevel.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.obvivio.basic.R

import theme.IFThemeColors

import n50.AppDimens2
import n50.AppTypography
import n50.Spacing



object IFSuccessScreenComposables {
    /**
     * Without fillMaxWidth the row is only as wide as its content plus padding, so
     * Arrangement.Start has no spare space to distribute and the parent decides where the row
     * sits.
     */
    val rowLambda: @Composable (() -> Unit) = {
        Row(
            modifier = Modifier.padding(start = Spacing.screenPadding(), end = Spacing.screenPadding()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Padding is applied before the size, so the gap lies outside the icon and the icon
            // takes up iconSize plus iconSpacing in width, which keeps it apart from the text.
            Image(
                modifier = Modifier
                    .padding(end = Spacing.iconSpacing())
                    .height(AppDimens2.iconSize())
                    .width(AppDimens2.iconSize()),
                painter = painterResource(id = R.drawable.infoIcon),
                contentDescription = "info",
                colorFilter = ColorFilter.tint(IFThemeColors.infoColor())
            )
            // The text uses the secondary font size and the same info color as the icon tint.
            // TextAlign.Start only matters when the text wraps onto more than one line.
            Text(
                text = stringResource(id = R.string.successInfoText),
                color = IFThemeColors.infoColor(),
                fontSize = AppTypography.secondaryFontSize(),
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Start
            )
        }
    }

    // The padded modifier is built but not applied to anything.
    val paddingLambda: @Composable ((PaddingValues) -> Unit) = {
        Modifier.padding(it)
    }
}
