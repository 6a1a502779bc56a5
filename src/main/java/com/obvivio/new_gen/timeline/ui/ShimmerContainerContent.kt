/*
 * Supplies the scoped content that shimmerPlaceholderLambda hands to ShimmerContainer: one
 * full-size box with the shimmer effect.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.obvivio.base_compose.components.ShimmerContainerScope
import com.obvivio.brew.BrewTheme as AppTheme

/**
 * Clip comes before shimmer, so the shimmer drawn after it stays inside the theme's clip shape.
 */
internal val shimmerContainerLambda: @Composable ShimmerContainerScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(AppTheme.shapes.clipShape)
            .shimmer()
    )
}
