/*
 * Gson wrapper for predicted glucose graph info, left null when the response omits it.
 */
package app.glucose.data

import com.google.gson.annotations.SerializedName

data class CgmPredictedGraphData(

    @SerializedName("predicted_glucose_graph_info")
    val predictedGlucoseGraphInfo: PredictedGlucoseGraphInfo? = null,
)
