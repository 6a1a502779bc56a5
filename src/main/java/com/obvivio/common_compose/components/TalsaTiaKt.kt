package com.obvivio.common_compose.components

import androidx.compose.runtime.Composable

// Emits no UI.
val placeholderContent: @Composable () -> Unit = {
}
