package workout

import app.foodsearch.WorkoutCategory
import com.google.gson.annotations.SerializedName

/**
 * The workout plan categories the plans screen lists.
 */
data class Answer(
    @SerializedName("categories")
    val categories: List<WorkoutCategory>? = null
)
