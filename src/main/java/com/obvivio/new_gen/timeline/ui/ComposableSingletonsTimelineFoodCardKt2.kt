/*
 * Supplies one full-screen composable that runs ShimmerContainer with a fixed background colour.
 * It passes foodCardLambda1 from ComposableSingletonsTimelineFoodCardKt as that container's
 * content.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.obvivio.base_compose.components.ShimmerContainer

internal object ComposableSingletonsTimelineFoodCardKt2 {
    val content: @Composable (() -> Unit) = {
        ShimmerContainer(
            modifier = Modifier.systemBarsPadding().fillMaxSize().background(Color(0xFFF5F5F4)),
            content = ComposableSingletonsTimelineFoodCardKt.foodCardLambda1
        )
    }
}
