/*
 * Immutable display data for one bottom navigation tab: its title, icon values, badge state and
 * link targets.
 */
package nav.bottom

data class BottomNavPresentationItem(
    val tabId: String,
    val title: String,
    val defaultIcon: Int,
    val selectedIcon: Int,
    val isNotificationVisible: Boolean,
    val deepLink: String,
    val webUrl: String,
    val messageCount: Int,
    val description: String,
    val isCenterAction: Boolean
)
