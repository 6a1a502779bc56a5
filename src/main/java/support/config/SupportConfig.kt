/*
 * Gson-mapped root of the support settings, holding the chat icon entries and the premium support
 * entries.
 */
package support.config

data class SupportConfig(
    @com.google.gson.annotations.SerializedName("support_icon_config") val supportIconConfig: List<SupportIconConfig>? = null,
    @com.google.gson.annotations.SerializedName("support_cta_configs") val supportCtaConfig: List<PremiumCustomerSupportConfig>? =
        null
)
