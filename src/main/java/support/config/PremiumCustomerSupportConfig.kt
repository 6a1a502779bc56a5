package support.config

/**
 * Every field defaults to null, so any key can be absent from the payload.
 */
data class PremiumCustomerSupportConfig(
    @ed.c("deeplink") val deeplink: String? = null,
    @ed.c("icon_url") val iconUrl: String? = null,
    @ed.c("title") val title: String? = null,
    @ed.c("subtitle") val subtitle: String? = null
)
