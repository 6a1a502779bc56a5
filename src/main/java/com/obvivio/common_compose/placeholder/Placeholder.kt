/*
 * Lets callers leave out a placeholder's color and shape. Inside composed, where theme values can
 * be read, it resolves them from the Material theme, then calls Modifier.placeholder again with
 * them filled in.
 */
package com.obvivio.common_compose.placeholder

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import status.StatusModels

fun Modifier.placeholder(
    visible: Boolean,
    color: Color = Color.Unspecified,
    shape: Shape? = null,
    statusModels: StatusModels? = null,
    placeholderFadeTransitionSpec: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Float> = { spring() },
    contentFadeTransitionSpec: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Float> = { spring() }
) = composed {
    // Color.Unspecified marks a missing color; any other value, even a transparent one, is used as
    // given.
    val usedColor = if (color != Color.Unspecified) {
        color
    } else {
        PlaceholderDefaults.color()
    }
    // A null shape falls back to the theme's small shape; statusModels and both fade specs pass
    // through unchanged.
    Modifier.placeholder(
        visible,
        usedColor,
        shape ?: MaterialTheme.shapes.small,
        statusModels,
        placeholderFadeTransitionSpec,
        contentFadeTransitionSpec,
    )
}
