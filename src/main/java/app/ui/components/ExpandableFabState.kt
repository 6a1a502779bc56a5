package app.ui.components

import kotlinx.collections.immutable.ImmutableList

/**
 * What the home's expandable FAB shows: its main icon and the actions it opens to (the home's
 * controller builds it from the dashboard's expandable FAB info; `ExpandableFab` draws it).
 */
data class ExpandableFabState(
    val mainFabIconUrl: String,
    val actions: ImmutableList<FabAction>,
)
