/*
 * Wraps the metabolic score object read from the metabolic_score key.
 */
package com.obvivio.basic.cgm.data.model

import com.google.gson.annotations.SerializedName

data class Score(
    @SerializedName("metabolic_score")
    val metabolicScore: MetabolicScoreData? = null,
)
