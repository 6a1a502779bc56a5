/*
 * Holds the optional deeplink string parsed from the deeplink JSON key.
 */
package com.obvivio.basic.cgm.data.model

import com.google.gson.annotations.SerializedName

data class CGMOverrideURLResponse(
    @SerializedName("deeplink")
    val deeplink: String? = null
)
