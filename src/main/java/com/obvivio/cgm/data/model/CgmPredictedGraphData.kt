/*
 * Gson wrapper holding optional predicted glucose graph info under predicted_glucose_graph_info.
 */
package com.obvivio.cgm.data.model

import com.google.gson.annotations.SerializedName
import app.glucose.data.PredictedGlucoseGraphInfo

data class CgmPredictedGraphData(
    @SerializedName("predicted_glucose_graph_info")
    val predictedGlucoseGraphInfo: PredictedGlucoseGraphInfo? = null
)
