package app.caltatix

import com.google.gson.annotations.SerializedName as c

/**
 * Holds the list under "workout_sets"; it throws if read before being set.
 */
internal class WorkoutSetsDto {
    @c("workout_sets") lateinit var workoutSets: List<CaltaTixItemDto>
}
