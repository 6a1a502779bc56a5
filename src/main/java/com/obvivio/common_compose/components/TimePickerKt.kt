/*
 * Supplies a composable slot that emits only a fixed 24 dp square spacer.
 */
package com.obvivio.common_compose.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val spacerContent: @Composable () -> Unit = {
    Spacer(modifier = Modifier.size(24.dp))
}
