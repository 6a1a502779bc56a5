/*
 * Provides composable lambdas for a settings screen: a full-size loading view with a centred
 * spinner, and a white "Set up Fast" label for a row. Each public value forwards to a private
 * composable, so callers pass the lambdas as content slots and never call the drawing functions
 * directly.
 */
package com.obvivio.lordevel.presentation.activities

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme3.ChatColors

object SettingsActivityComposables {

    val loadingLambda: @Composable () -> Unit = {
        drawLoading()
    }

    /**
     * The RowScope receiver means this lambda can only be invoked inside a Row-scoped slot, even
     * though the label uses no row-specific modifier.
     */
    val setupFastButtonLambda: @Composable RowScope.() -> Unit = {
        drawSetupFastButton()
    }

    @Composable
    private fun drawLoading() {
        // The unnamed second and third arguments are the vertical arrangement and horizontal
        // alignment, which together centre the spinner both ways.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(ChatColors.colorBackgroundLight),
            Arrangement.Center,
            Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                color = ChatColors.colorPrimaryDark
            )
        }
    }

    @Composable
    private fun RowScope.drawSetupFastButton() {
        // White text gives no contrast on a white surface, so it relies on the caller drawing it
        // over a darker background.
        Text(
            text = "Set up Fast",
            color = Color.White
        )
    }

}
