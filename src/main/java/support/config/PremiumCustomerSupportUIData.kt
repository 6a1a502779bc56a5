/*
 * Display form of a premium support entry, with title and subtitle never null.
 */
package support.config

data class PremiumCustomerSupportUIData(
    val deeplink: String?,
    val title: String,
    val subtitle: String,
    val iconUrl: String?
)
