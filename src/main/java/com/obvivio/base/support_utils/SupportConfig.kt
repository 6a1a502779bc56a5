/*
 * The Gson root of the support settings: nullable lists of icon entries and call-to-action
 * entries, each null when its key is absent.
 */
package com.obvivio.base.support_utils

import com.google.gson.annotations.SerializedName

data class SupportConfig(
    @SerializedName("support_icon_config")
    val supportIconConfig: List<SupportIconConfig>? = null,

    @SerializedName("support_cta_configs")
    val supportCtaConfig: List<PremiumCustomerSupportConfig>? = null
)
