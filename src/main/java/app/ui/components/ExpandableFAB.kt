package app.ui.components

import rj1.e_2

/**
 * Holds the main button's icon address and the actions shown when it expands.
 */
data class ExpandableFAB(
    val mainFabIconUrl: String,
    val actions: e_2<ExpandableFabAction>
)
