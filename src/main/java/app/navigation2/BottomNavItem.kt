/*
 * Holds one bottom navigation tab as an immutable value whose equality compares all eleven fields;
 * only tabNameToOpen may be null.
 */
package app.navigation2

data class BottomNavItem(
    val tabId: String,
    val title: String,
    val tabNameToOpen: String?,
    val defaultIcon: String,
    val selectedIcon: String,
    val isNotificationVisible: Boolean,
    val deepLink: String,
    val webUrl: String,
    val messageCount: Int,
    val description: String,
    val isCenterAction: Boolean
)
