/*
 * Provides one loading composable as a lambda value: a dark primary spinner centred vertically and
 * horizontally on a light background that fills all available space.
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

object StartEndActivityComposables {

    /**
     * Stored as a val, so the same lambda instance can be passed wherever a loading slot is
     * expected.
     */
    val loadingLambda: @Composable () -> Unit = {
        drawLoading()
    }

    @Composable
    private fun drawLoading() {
        // The positional arrangement and alignment arguments centre the spinner on both axes.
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

}
