package app.ui.components

import kotlinx.collections.immutable.ImmutableList as e_2

/**
 * Holds the main button's icon address and the actions shown when it expands.
 */
data class ExpandableFAB(
    val mainFabIconUrl: String,
    val actions: e_2<ExpandableFabAction>
)
