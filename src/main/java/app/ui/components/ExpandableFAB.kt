/*
 * Holds an expandable button's main icon URL and its action list.
 */
package app.ui.components

import kotlinx.collections.immutable.ImmutableList

data class ExpandableFAB(
    val mainFabIconUrl: String,
    val actions: ImmutableList<ExpandableFabAction>
)
