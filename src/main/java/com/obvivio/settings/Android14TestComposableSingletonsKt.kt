package com.obvivio.settings

import androidx.compose.runtime.Composable

import com.obvivio.brew.text

// Hint content for the deeplink test input.
internal val deeplinkHint: @Composable () -> Unit = {
    text("Put deeplink here to test")
}
