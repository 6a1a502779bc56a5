/*
 * Request body sending a list of dates under JSON key dates.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName

data class GenerateWeekDietPlanPostBody(
    @SerializedName("dates")
    val dates: List<String>
)
