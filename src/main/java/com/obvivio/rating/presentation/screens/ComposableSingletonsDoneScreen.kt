package com.obvivio.rating.presentation.screens

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsDoneScreen {
    // Sample done screen with a no-op callback
    val doneScreen: @Composable () -> Unit =
        {
            DoneScreen({})
        }
}
