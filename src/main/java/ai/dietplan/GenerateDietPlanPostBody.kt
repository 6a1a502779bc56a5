/*
 * Request body carrying the start date under JSON key start_date.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName

data class GenerateDietPlanPostBody(
    @SerializedName("start_date")
    val date: String
)
