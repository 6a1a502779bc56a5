/*
 * Holds a metabolic score value and its change from the previous day, both as nullable integers.
 */
package com.obvivio.basic.cgm.data.model

import com.google.gson.annotations.SerializedName

data class MetabolicScoreData(
    @SerializedName("delta_with_previous_day")
    val comparedValue: Int? = null,
    @SerializedName("value")
    val value: Int? = null,
)
