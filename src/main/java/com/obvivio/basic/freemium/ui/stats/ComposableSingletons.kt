/*
 * Holds two composable lambdas as single shared values: a box that fills its parent with the
 * shimmer brush, and the progress header item with a fixed title.
 */
package com.obvivio.basic.freemium.ui.stats

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obvivio.base_compose.components.shimmerBrush

internal object ComposableSingletons {
    object FreemiumStatsKt {
        // Shimmer box filling the AsyncImage content area.
        var statsBoxBackground: @Composable BoxScope.() -> Unit = {
            Box(Modifier.fillMaxSize().background(shimmerBrush()))
        }

        /**
         * Passes a bare Modifier, so this call adds no size, padding or other layout to the
         * header.
         */
        var progressTitle: @Composable () -> Unit = {
            FreemiumStatsHeaderItem("You're Progress Until Now", Modifier)
        }
    }
}
