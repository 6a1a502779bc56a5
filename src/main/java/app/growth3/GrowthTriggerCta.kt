/*
 * Gson-mapped call-to-action holding an optional URL and config id.
 */
package app.growth3

import com.google.gson.annotations.SerializedName

data class GrowthTriggerCta(
    @SerializedName("cta_url")
    var ctaUrl: String? = null,
    @SerializedName("config_id")
    var configId: Int? = null
)
