/*
 * Gson model of one insight: numeric id, state string and payload kept as an unparsed JsonArray.
 */
package app.dashboard.model

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

data class NutritionInsightsData(
    @SerializedName("insight_id")
    var insightId: Long,
    @SerializedName("state")
    var state: String,
    @SerializedName("data")
    var data: JsonArray
)
