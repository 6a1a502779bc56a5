/*
 * Supplies a second spacer lambda with the same 18 dp minimum height as spacerLambda1, kept as a
 * separate value.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val spacerLambda2: @Composable () -> Unit = {
    Spacer(modifier = Modifier.heightIn(min = 18.dp))
}
