/*
 * Supplies a spacer lambda that takes at least 18 dp of height, and more only if the parent's
 * constraints demand it.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val spacerLambda1: @Composable () -> Unit = {
    Spacer(modifier = Modifier.heightIn(min = 18.dp))
}
