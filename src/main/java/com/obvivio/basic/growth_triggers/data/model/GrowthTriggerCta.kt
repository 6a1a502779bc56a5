/*
 * Gson model pairing a call-to-action URL with its config id; both nullable.
 */
package com.obvivio.basic.growth_triggers.data.model

import com.google.gson.annotations.SerializedName

data class GrowthTriggerCta(
        @SerializedName("cta_url") var ctaUrl: String? = null,
        @SerializedName("config_id") var configId: Int? = null

)
