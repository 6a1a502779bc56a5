package app.coach.ui

import com.google.gson.annotations.SerializedName as c

/**
 * The live workouts section of the free trial page: its title and subtitle, and how many
 * workouts it lists.
 */
class LiveWorkoutSection {

    @c(value = "title")
    var title: String? = null

    @c(value = "subtitle")
    var subtitle: String? = null

    @c(value = "count")
    var count: Int? = null
}
