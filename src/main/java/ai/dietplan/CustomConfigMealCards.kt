/*
 * Gson-mapped holder of a list of source date strings and one target start date string.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName

class CustomConfigMealCards(
    @SerializedName("source_dates")
    private val sourceDates: List<String>,
    @SerializedName("target_start_date")
    private val targetStartDate: String
)
