package app.guide.ui

import androidx.compose.runtime.Stable
import kotlinx.collections.immutable.ImmutableList as e_2

/**
 * Marked stable so Compose may skip recomposing when id and items are equal.
 */
@Stable
data class OptionsUIData(
    val id : String,
    val items : e_2<ChipUIData>
)
