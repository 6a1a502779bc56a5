/*
 * Holds two composable lambdas for a settings row. rowLambda lays out a full-width row, padded to
 * the screen margins, with a title followed by a tinted icon, both centred vertically.
 * rowContentLambda passes the row's contents on to IFSettingsRowContent. Colors, font sizes and
 * dimensions are read from the shared theme helpers during composition.
 */
package com.obvivio.lordevel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.obvivio.basic.R

import theme.IFThemeColors

import n50.AppDimens2
import n50.AppTypography
import n50.Spacing


object IFSettingsScreenComposables {
    val rowLambda: @Composable (() -> Unit) = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Spacing.screenPadding(), end = Spacing.screenPadding()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) makes the title take whatever width is left after the icon is measured,
            // so the icon sits at the row's end edge and a long title wraps instead of pushing the
            // icon out.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.settingsRowTitle),
                color = IFThemeColors.textColor(),
                fontSize = AppTypography.primaryFontSize(),
                fontWeight = FontWeight.W500
            )
            // The icon is square, with iconSize used for both sides, and its content description
            // reuses the title string so screen readers announce the row's title.
            Image(
                modifier = Modifier
                    .height(AppDimens2.iconSize())
                    .width(AppDimens2.iconSize()),
                painter = painterResource(id = R.drawable.settingsRowIcon),
                contentDescription = stringResource(id = R.string.settingsRowTitle),
                colorFilter = ColorFilter.tint(IFThemeColors.iconTint())
            )
        }
    }

    /**
     * The RowScope receiver lets the content use Row-only modifiers such as weight, so this lambda
     * can only be invoked inside a Row's content block.
     */
    val rowContentLambda: @Composable (RowScope.() -> Unit) = {
        IFSettingsRowContent()
    }
}
