/*
 * Keeps one reusable lazy-list item lambda in a singleton, so every access returns the same
 * instance.
 */
package com.obvivio.basic.assistant.activity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object AssistantComposableSingletons {
    /**
     * Draws only an empty full-width box at least 80 dp tall, so it just reserves space.
     */
    val spacerLambda: @Composable (LazyItemScope.() -> Unit) = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 80.dp)
        )
    }
}
