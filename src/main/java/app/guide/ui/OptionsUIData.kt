/*
 * Pairs an id with immutable chip items; `@Stable` marks the type as stable for Compose
 * recomposition.
 */
package app.guide.ui

import androidx.compose.runtime.Stable
import kotlinx.collections.immutable.ImmutableList

@Stable
data class OptionsUIData(
    val id : String,
    val items : ImmutableList<ChipUIData>
)
