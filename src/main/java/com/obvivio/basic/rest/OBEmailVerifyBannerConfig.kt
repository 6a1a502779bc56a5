/*
 * Lists banner entries under the JSON key config, defaulting to null.
 */
package com.obvivio.basic.rest

import com.google.gson.annotations.SerializedName

data class OBEmailVerifyBannerConfig(
    @SerializedName("config")
    val bannerConfiguration: List<OBEmailVerifyBannerUIData>? = null
)
