/*
 * Keeps two composable lambdas as vals on one object, so each is built once and the same instance
 * can be passed to any slot that accepts composable content.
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
 * Shared composable content for stories: a full-size shimmer placeholder and a
 * centered hidden-image icon.
 */
internal object ComposableSingletonsStories {
    /**
     * Fills all the space the parent's constraints allow and paints it with shimmerBrush; the box
     * has no intrinsic size, so its size comes entirely from the parent.
     */
    val storiesShimmerPlaceholder: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize().background(shimmerBrush()))
    }
    /**
     * The box fills the parent while the icon inside stays 48 dp and centered, so a larger slot
     * only adds empty space around it.
     */
    val storiesHideImageIcon: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // With contentDescription set to null, accessibility services treat the icon as
            // decorative and say nothing for it.
            Icon(
                Icons.Default.HideImage,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color.LightGray
            )
        }
    }
}
