/*
 * Keeps a collapsing header's offset and offset limit as Compose float state and derives how far
 * the header has collapsed. The Saver stores both values as a two-item list and rebuilds the
 * object from them.
 */
package com.obvivio.new_gen.growth.ui

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

@Stable
class CollapsingHeaderState(
    initialHeightOffsetLimit: Float,
    initialHeightOffset: Float
) {
    var heightOffsetLimit: Float
        get() = heightOffsetLimitState.floatValue
        set(value) {
            heightOffsetLimitState.floatValue = value
        }

    var heightOffset: Float
        get() = heightOffsetState.floatValue
        set(value) {
            // The value is clamped to the range from the limit up to zero, so the limit is the
            // most negative offset allowed; the constructor value is stored without clamping.
            heightOffsetState.floatValue = value.coerceIn(heightOffsetLimit, 0f)
        }

    val collapseFraction: Float
        get() = if (heightOffsetLimit == 0f) {
            0f
        } else {
            // With a limit of -200 and an offset of -50 this gives 0.25, and an offset of 0 gives
            // 0.
            heightOffset / heightOffsetLimit
        }

    companion object {
        val Saver: Saver<CollapsingHeaderState, *> = listSaver(
            save = {
                listOf(it.heightOffsetLimit, it.heightOffset)
            },
            restore = {
                CollapsingHeaderState(
                    initialHeightOffsetLimit = it[0] as Float,
                    initialHeightOffset = it[1] as Float
                )
            }
        )
    }

    private val heightOffsetLimitState = mutableFloatStateOf(initialHeightOffsetLimit)
    private var heightOffsetState = mutableFloatStateOf(initialHeightOffset)
}
