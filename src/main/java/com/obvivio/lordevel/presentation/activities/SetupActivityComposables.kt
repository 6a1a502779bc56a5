/*
 * Holds two composable lambdas for a setup screen: a loading view that fills the available space
 * with a light background and a centred spinner, and a placeholder that draws nothing. Both values
 * delegate to private composables.
 */
package com.obvivio.lordevel.presentation.activities

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme3.ChatColors

object SetupActivityComposables {

    val loadingLambda: @Composable () -> Unit = {
        drawLoading()
    }

    /**
     * Lets a caller fill a required content slot while showing nothing.
     */
    val emptyLambda: @Composable () -> Unit = {
        drawEmpty()
    }

    @Composable
    private fun drawLoading() {
        // Filling both width and height makes the background cover the whole parent area, not just
        // the spinner.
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
    private fun drawEmpty() {
        // Placeholder content that renders nothing.
    }

}
