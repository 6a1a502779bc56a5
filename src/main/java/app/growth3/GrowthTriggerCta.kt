package app.growth3

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields default to null, so absent keys leave them null.
 */
data class GrowthTriggerCta(
    @c("cta_url")
    var ctaUrl: String? = null,
    @c("config_id")
    var configId: Int? = null
)
