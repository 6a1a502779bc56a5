/*
 * Builds a top app bar with a back-arrow navigation icon and a title row. The back arrow is wired
 * to the caller's onBackClick. The title row holds a one-line label and a small upper-case search
 * text button. DorvaTraTopAppBar places DorvaTraLabel in the bar's title slot, and the search
 * callback comes from whoever calls DorvaTraLabel.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.obvivio.base_compose.components.button.HmeTextButton

import theme.AppColors
import app.theme3.AppFonts

import com.obvivio.basic.R

import n50.AppTypography
import n50.SizeTokens
import n50.Spacing

@Composable
internal fun DorvaTraLabel(onSearchClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the label all the width the button leaves free, so a long label is cut
        // to one line with an ellipsis instead of pushing the button out of the row.
        Text(
            text = stringResource(id = R.string.dorvaTraLabel),
            modifier = Modifier.weight(1f),
            color = AppColors.onBackground,
            fontSize = AppTypography.titleFontSize,
            fontFamily = AppFonts.fontFamily,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // The button text is upper-cased at composition time, so the string resource itself can
        // stay in normal case.
        HmeTextButton(
            label = {
                Text(
                    text = stringResource(id = R.string.searchLabel).uppercase(),
                    style = AppTypography.buttonTextStyle
                )
            },
            onClick = onSearchClick,
            colors = ButtonDefaults.buttonColors(AppColors.background, AppColors.buttonContent),
            buttonSize = SizeTokens.buttonSmall,
        )
    }
}

@Composable
internal fun DorvaTraTopAppBar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background and content colors are set explicitly, so the bar uses the app's background
    // colors instead of TopAppBar's default colors.
    TopAppBar(
        title = { DorvaTraLabel(onSearchClick = {}) },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    painter = painterResource(id = R.drawable.backArrow),
                    contentDescription = stringResource(id = R.string.back),
                )
            }
        },
        backgroundColor = AppColors.background,
        contentColor = AppColors.onBackground
    )
}
