/*
 * Immutable state for one checkable item: identity, texts, selection, and two defaulted flags.
 */
package presentation.views

data class CheckableViewData(
    val id: String,
    val title: String,
    val subTitle: String?,
    val isSelected: Boolean,
    val showCheckBoxAlways: Boolean = false,
    val enabled: Boolean = true
)
