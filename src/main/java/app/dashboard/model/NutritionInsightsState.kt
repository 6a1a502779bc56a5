/*
 * Gson wrapper that reads only the "state" key of a JSON object.
 */
package app.dashboard.model

import com.google.gson.annotations.SerializedName

data class NutritionInsightsState(
    @SerializedName("state")
    var state: String
)
