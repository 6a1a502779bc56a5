/*
 * Stateless Compose pieces for the review screen's non-content states: an error message with a
 * retry button that passes taps to the caller, and a centered spinner, each putting the caller's
 * modifier on its outer container.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import app.theme3.AppFonts

import n50.Spacing
import n50.AppTypography

import com.obvivio.basic.R

@Composable
fun ReviewError(
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Spacing.itemSpacing(), Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.reviewError),
            fontSize = AppTypography.bodyFontSize(),
            fontFamily = AppFonts.fontFamily(),
            textAlign = TextAlign.Center
        )
        // The button keeps no state; each tap only calls onRetryClick.
        Button(
            onClick = onRetryClick,
            content = {
                Text(stringResource(R.string.retry))
            }
        )
    }
}

@Composable
fun ReviewLoader(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // With no progress value this indicator is indeterminate and spins for as long as it is
        // composed.
        CircularProgressIndicator()
    }
}
