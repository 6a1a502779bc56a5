package support.config

/**
 * Both lists are nullable, and callers read only their first element.
 */
data class SupportConfig(
    @ed.c("support_icon_config") val supportIconConfig: List<SupportIconConfig>? = null,
    @ed.c("support_cta_configs") val supportCtaConfig: List<PremiumCustomerSupportConfig>? =
        null
)
