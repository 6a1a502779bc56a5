/*
 * Provides two reusable Compose states: an error view with a title, an optional detail message and
 * a retry button, and a centered loading spinner. Each public function only forwards its arguments
 * to a private drawing function, so callers choose the modifier and, for errors, the action the
 * button runs.
 */
package com.obvivio.snap.home.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import app.theme3.ExtendedColors
import app.theme3.AppFonts.fontFamily as getFontFamily
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.base_compose.components.button.HmeButton
import ui.sizes.FontSizes
import ui.sizes.GapSizes

@Composable
private fun drawErrorContent(action: () -> Unit, modifier: Modifier = Modifier, message: String? = null) {
    // Status bar, navigation bar and keyboard insets are applied after the caller's modifier.
    // spacedBy with CenterVertically keeps a size16 gap between the children and centers them as a
    // group.
    Column(modifier = modifier
        .statusBarsPadding()
        .navigationBarsPadding()
        .imePadding(),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size16, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = stringResource(R.string.errorTitle),
            color = ExtendedColors.extraColor03,
            fontSize = FontSizes.fontSize14,
            fontFamily = getFontFamily())
        // The detail text is drawn only when message is non-null; an empty string still produces
        // an empty padded Text.
        message?.let {
            Text(text = it,
                modifier = Modifier.padding(GapSizes.size16),
                color = ExtendedColors.extraColor03,
                fontSize = FontSizes.fontSize10,
                fontFamily = getFontFamily())
        }
        // action is passed directly to onClick, so every tap calls it again.
        HmeButton(onClick = action, content = { Text(text = stringResource(R.string.retry)) })
    }
}

@Composable
fun errorContent(action: () -> Unit, modifier: Modifier = Modifier, message: String? = null) {
    drawErrorContent(action, modifier, message)
}

@Composable
private fun drawLoadingContent(modifier: Modifier = Modifier, loaderColor: Color = BrewColorPalette.palette30) {
    // The caller's modifier sizes the Box, and the spinner stays centered in whatever space that
    // gives.
    Box(modifier = modifier,
        contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = loaderColor)
    }
}

/**
 * loaderColor has the same default as the private function, so leaving it out draws the same
 * palette30 spinner.
 */
@Composable
fun loadingContent(modifier: Modifier = Modifier, loaderColor: Color = BrewColorPalette.palette30) {
    drawLoadingContent(modifier, loaderColor)
}
