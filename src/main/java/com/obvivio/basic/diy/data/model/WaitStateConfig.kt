/*
 * Gson-mapped, Serializable wait-screen config with a title, subtitle, icon URL and call-to-action
 * list. Each field is nullable because any JSON field may be absent.
 */
package com.obvivio.basic.diy.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WaitStateConfig(
    @field:SerializedName("cta_list") val ctaList: List<DietPlanCta?>?,
    @field:SerializedName("subtitle") val subtitle: String?,
    @field:SerializedName("title") val title: String?,
    @field:SerializedName("wait_icon_url") val waitIconUrl: String?
) : Serializable
