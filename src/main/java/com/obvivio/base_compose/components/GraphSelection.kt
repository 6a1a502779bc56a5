/*
 * Implements ShimmerScope by chaining a shimmer modifier, driven by the given endTranslationState,
 * onto a Modifier, using the caller's colors when supplied and a light-gray gradient otherwise.
 */
package com.obvivio.base_compose.components

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class GraphSelection(private val endTranslationState: State<Float>) : ShimmerScope {
    private val defaultColors = listOf(
        Color.LightGray.copy(alpha = 0.6f),
        Color.LightGray.copy(alpha = 0.2f),
        Color.LightGray.copy(alpha = 0.6f)
    )

    override fun Modifier.applyColors(colors: List<Color>?): Modifier {
        // Null and empty lists both fall back to defaultColors, so shimmerModifier never gets an
        // empty list.
        return this then (
                if (colors != null && colors.isNotEmpty())
                    shimmerModifier(endTranslationState, colors)
                else shimmerModifier(
                    endTranslationState,
                    defaultColors
                )
                )
    }
}
