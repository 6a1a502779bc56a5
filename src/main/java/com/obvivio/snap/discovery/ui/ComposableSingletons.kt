/*
 * Provides one stored composable lambda that paints a full-size box in the BrewBoxLayout
 * background colour inside any BoxScope.
 */
package com.obvivio.snap.discovery.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obvivio.base_compose.components.BrewBoxLayout

object ComposableSingletons {

    /**
     * Kept as a val in an object, so every caller gets the same lambda instance.
     */
    val backgroundBoxLambda: @Composable (BoxScope.() -> Unit) = {
        snapBackground()
    }

    @Composable
    private fun BoxScope.snapBackground() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(BrewBoxLayout.backgroundColor())
        )
    }
}
