package com.obvivio.basic.diy.data.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

/**
 * Serializable so it can be passed in an Android Bundle or Intent; every field is nullable because
 * any JSON key may be absent.
 */
data class WaitStateConfig(
    @field:c("cta_list") val ctaList: List<DietPlanCta?>?,
    @field:c("subtitle") val subtitle: String?,
    @field:c("title") val title: String?,
    @field:c("wait_icon_url") val waitIconUrl: String?
) : Serializable
