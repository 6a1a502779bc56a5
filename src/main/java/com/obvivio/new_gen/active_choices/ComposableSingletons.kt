package com.obvivio.new_gen.active_choices

import androidx.compose.runtime.Composable

/**
 * Singleton holder for the active choice Compose lambda wrapper.
 */
object ComposableSingletons {
    /**
     * The object initializes this lambda once, so every caller shares the same instance.
     */
    val dalvaTroLambda: @Composable (() -> Unit) = {
        dalvaTro {}
    }
}
