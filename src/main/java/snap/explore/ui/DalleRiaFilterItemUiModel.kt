/*
 * Immutable value pairing a label string with whether it is selected.
 */
package snap.explore.ui

data class DalleRiaFilterItemUiModel(val isSelected: Boolean, val label: String)
