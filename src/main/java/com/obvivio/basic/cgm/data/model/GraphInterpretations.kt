/*
 * Holds an icon URL and two interpretation texts, one minute-wise and one day-wise, all of them
 * nullable fields mapped by Gson.
 */
package com.obvivio.basic.cgm.data.model

import com.google.gson.annotations.SerializedName

data class GraphInterpretations(
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("minute_wise_interpretation")
    val minuteWiseInterpretation: String? = null,
    @SerializedName("day_wise_interpretation")
    val dayWiseInterpretation: String? = null
)
