/*
 * Provides a ready-made composable lambda that draws a progress spinner centered in all the space
 * it is given. Callers can pass it as a loading slot without declaring a composable of their own.
 */
package com.obvivio.snap.user_edu.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme3.ExtendedColors

object UserEduLoadingComposables {

    /**
     * Held as a val on a singleton, so every caller gets the same lambda instance. It is the only
     * way to reach the private LoadingIndicator from outside.
     */
    val loadingLambda = @Composable { LoadingIndicator() }

    // Full-size column with a centered progress spinner
    @Composable
    private fun LoadingIndicator() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The spinner's color is taken from the app's ExtendedColors theme, not from the
            // Material default.
            CircularProgressIndicator(color = ExtendedColors.extraColor08)
        }
    }
}
