/*
 * Gson-mapped call-to-action with a nullable deeplink, icon URL and text, each null by default.
 */
package com.obvivio.basic.diy.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DietPlanCta(

    @SerializedName("deeplink")
    val deeplink: String? = null,

    @SerializedName("icon_url")
    val iconUrl: String? = null,

    @SerializedName("text")
    val text: String? = null

) : Serializable
