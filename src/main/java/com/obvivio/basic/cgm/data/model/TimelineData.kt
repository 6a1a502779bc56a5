/*
 * Gson model for one timeline card: a type string, a parameter list and a numeric view type, all
 * optional.
 */
package com.obvivio.basic.cgm.data.model

import com.google.gson.annotations.SerializedName

data class TimelineData(
    @SerializedName("card_type")
    val cardType: String? = null,
    @SerializedName("parameters_list")
    val parameters: List<TimelineParameter>? = null,
    @SerializedName("view_type")
    val viewType: Int? = null,
)
