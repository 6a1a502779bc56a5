/*
 * Supplies two fallback bodies for a panel, an error state with close and retry actions and a
 * loading spinner. Both fill the available width and are at least 255dp tall, so switching between
 * them keeps that minimum height. Neither holds state: ErrorContent only hands its two callbacks
 * to its buttons, and the caller decides what closing and retrying do.
 */
package com.obvivio.growth.triggers.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import components.button.CloseIconButton
import components.button.HmeButtons.HmeButton as AppButton

/**
 * The close callback goes to the close icon and the retry callback to the button under the
 * message. The caller's modifier comes first in the chain, so its own size or padding settings
 * apply before the full width and 255dp minimum.
 */
@Composable
fun ErrorContent(
    onCloseClick: () -> Unit,
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 255.dp),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The End alignment applies to this child only. It overrides the parent's centered
        // alignment, which pushes the close icon to the trailing edge.
        CloseIconButton(onCloseClick, Modifier.align(Alignment.End))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size24, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.errorMessage),
                color = ExtendedColors.extraColor08,
                fontSize = FontSizes.fontSize14,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Center
            )
            AppButton(
                onClick = onRetryClick,
                content = { Text(text = stringResource(R.string.retry)) }
            )
        }
    }
}

/**
 * This uses the same full-width, 255dp minimum box as ErrorContent. The spinner is centered in
 * that area.
 */
@Composable
fun LoadingContent(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 255.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
