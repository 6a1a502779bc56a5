package app.ui.components

/**
 * Data class for FAB action items
 */
data class FabAction(
    val label: String,
    val iconUrl: String,
    val deeplink: String,
    val clickEvent: String?
)
