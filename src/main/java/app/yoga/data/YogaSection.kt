/*
 * Gson model for a named plan section and its workouts. Absent keys keep the empty defaults, but
 * explicit JSON nulls still make them null.
 */
package app.yoga.data

import com.obvivio.basic.zenvetec.data.models.YogaInfoItem
import com.google.gson.annotations.SerializedName

class YogaSection(
    @SerializedName("name")
    val name: String? = "",

    @SerializedName("workout_list")
    var workoutList: List<YogaInfoItem>? = emptyList()
)
