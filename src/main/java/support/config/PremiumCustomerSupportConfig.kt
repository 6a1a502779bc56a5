/*
 * Gson-mapped entry of the support_cta_configs list; every field is nullable and is left null when
 * its key is absent.
 */
package support.config

data class PremiumCustomerSupportConfig(
    @com.google.gson.annotations.SerializedName("deeplink") val deeplink: String? = null,
    @com.google.gson.annotations.SerializedName("icon_url") val iconUrl: String? = null,
    @com.google.gson.annotations.SerializedName("title") val title: String? = null,
    @com.google.gson.annotations.SerializedName("subtitle") val subtitle: String? = null
)
