/*
 * Renders two private screen states from the app's theme values: an error panel and a loading
 * panel. The error panel stacks a resource title, an optional subtitle and a button wired to the
 * caller's onClick. The loading panel centers a progress spinner. Both take the caller's modifier,
 * so the enclosing layout decides their size and placement.
 */
package com.obvivio.snap.home.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvivio.base_compose.components.button.HmeButton
import e30.ColorPalette
import app.theme3.AppFonts
import theme.AppColors
import n50.Spacing
import n50.AppTypography
import com.obvivio.basic.R

@Composable
private fun ErrorContent(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
) {
    // spacedBy with CenterVertically puts Spacing.small between the children and centers the whole
    // group when the column is taller than its content.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Spacing.small, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.errorTitle),
            fontFamily = AppFonts.fontFamily(),
            color = AppColors.text(),
            fontSize = AppTypography.headline()
        )
        // The optional detail line is only shown when a message is given
        if (subtitle != null) {
            Text(
                text = subtitle,
                fontFamily = AppFonts.fontFamily(),
                color = AppColors.text(),
                fontSize = AppTypography.body(),
                modifier = Modifier.padding(Spacing.small)
            )
        }
        // The panel keeps no state of its own, so the caller decides what a press does.
        HmeButton(onClick = onClick) {}
    }
}

@Composable
private fun LoadingContent(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // No progress value is passed, so the spinner is indeterminate and keeps animating for as
        // long as the caller shows this content.
        CircularProgressIndicator(
            color = ColorPalette.loader()
        )
    }
}
