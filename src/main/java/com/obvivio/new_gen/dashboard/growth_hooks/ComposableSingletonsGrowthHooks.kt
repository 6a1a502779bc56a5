/*
 * Holds two composable lambdas as vals on a single object, so each is created once and the same
 * instance can be handed to any parameter that takes composable content.
 */
package com.obvivio.new_gen.dashboard.growth_hooks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HideImage
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.shimmerBrush
import com.obvivio.brew.Icon

/**
 * Shared composable content for growth hooks: a full-size shimmer placeholder and a
 * centered hidden-image icon.
 */
internal object ComposableSingletonsGrowthHooks {
    /**
     * Has no size of its own: fillMaxSize takes whatever space the parent's constraints allow, and
     * that whole area is painted with shimmerBrush.
     */
    val shimmerPlaceholder: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize().background(shimmerBrush()))
    }
    /**
     * Centers a fixed 48 dp icon in a box that fills the parent, so the icon keeps its size
     * however large the surrounding slot is.
     */
    val hideImageIcon: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // announce nothing for it.
            Icon(
                Icons.Default.HideImage,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color.LightGray
            )
        }
    }
}
