package app.coach.ui

import com.google.gson.annotations.SerializedName

/**
 * The live workouts section of the free trial page: its title and subtitle, and how many
 * workouts it lists.
 */
class LiveWorkoutSection {

    @SerializedName(value = "title")
    var title: String? = null

    @SerializedName(value = "subtitle")
    var subtitle: String? = null

    @SerializedName(value = "count")
    var count: Int? = null
}
