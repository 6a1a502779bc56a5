/*
 * All parameters default, so Gson keeps 1 and 2500 for missing keys.
 */
package com.obvivio.cgm.data.model

import com.google.gson.annotations.SerializedName

data class StepsConfig(
    @SerializedName("histogram_delay_secs") val histogramDelaySecs: Int = 1,
    @SerializedName("y_axis_max") val yAxisMax: Int = 2500
)
