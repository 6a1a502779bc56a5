/*
 * Keeps one shared composable that fills the available space with a highlight-coloured background
 * and centres an accent-coloured circular progress indicator.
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

/**
 * Holds the composable lambda that shows a full-screen, centered loading indicator.
 */
object ProgressIndicatorSingletons {
    /**
     * Created once with the object, so every caller shares the same lambda instance.
     */
    val progressIndicatorLambda: @Composable () -> Unit = { loadingIndicatorContent() }

    @Composable
    private fun loadingIndicatorContent() {
        // Full width and height plus centred arrangement and alignment place the spinner in the
        // middle of its parent.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(ChatColors.colorHighlight),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(color = ChatColors.colorAccent)
        }
    }
}
