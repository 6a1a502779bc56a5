/*
 * Gson maps the JSON keys icon, quantity and title onto these nullable strings, each null by
 * default.
 */
package com.obvivio.basic.cgm.domain.tracking.model

import com.google.gson.annotations.SerializedName

data class PfcfInfo(
    @SerializedName("icon")
    val icon: String? = null,

    @SerializedName("quantity")
    val quantity: String? = null,

    @SerializedName("title")
    val title: String? = null
)
