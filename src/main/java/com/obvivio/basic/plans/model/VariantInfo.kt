/*
 * Gson model holding three integer settings and an optional subtitle. The defaults apply when
 * Kotlin callers leave out those arguments.
 */
package com.obvivio.basic.plans.model

import com.google.gson.annotations.SerializedName

class VariantInfo constructor(

    @SerializedName("variant_price_text")
    val variantPriceText: Int = 1,

    @SerializedName("variant_ui_type")
    val variantUiType: Int = 0,

    @SerializedName("variant_pitched_tab")
    val variantPitchedTab: Int = 0,

    @SerializedName("subtitle_text")
    val subTitleText: String? = null
)
