/*
 * Carries grouped cards plus the lock, empty-state and footer values for display.
 */
package app.cards

data class UiModelV3(
    val groups: List<CardGroup>,
    val shouldShowLockState: Boolean,
    val shouldShowEmptyState: Boolean,
    val footerText: String?,
)
