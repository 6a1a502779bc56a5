package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Shows the animated count value as text
val fabCountLambda: @Composable AnimatedVisibilityScope.(Int) -> Unit = { count ->
    Text(count.toString())
}
