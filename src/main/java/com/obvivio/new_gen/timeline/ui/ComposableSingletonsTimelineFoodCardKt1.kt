/*
 * Provides one composable, run with a ShimmerContainerScope receiver, that draws a Box filling its
 * parent. The Box is clipped to the theme's card shape, and that modifier is passed through
 * shimmer.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.obvivio.base_compose.components.ShimmerContainerScope
import com.obvivio.brew.BrewTheme as AppTheme

internal object ComposableSingletonsTimelineFoodCardKt1 {
    val drawShimmerBox: @Composable (ShimmerContainerScope.() -> Unit) = {
        Box(
            modifier = shimmer(
                modifier = Modifier.fillMaxSize().clip(AppTheme.shapes().cardShape())
            )
        )
    }
}
