/*
 * Supplies a loading placeholder: a full-size ShimmerContainer on a light gray background that
 * draws shimmerContainerLambda as its content.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.obvivio.base_compose.components.ShimmerContainer

/**
 * systemBarsPadding comes first, so the size and background apply only inside the insets and the
 * system bar areas stay unpainted.
 */
internal val shimmerPlaceholderLambda: @Composable () -> Unit = {
    ShimmerContainer(
        modifier = Modifier
            .systemBarsPadding()
            .fillMaxSize()
            .background(Color(0xFFF5F5F4)),
        content = shimmerContainerLambda
    )
}
