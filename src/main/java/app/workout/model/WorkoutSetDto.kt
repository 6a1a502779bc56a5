/*
 * Gson-parsed workout set as sent by the server. Every property is nullable and keeps its null
 * default when its key is missing, so any reader must handle absent values.
 */
package app.workout.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.workoutset.data.model.WorkoutsData

class WorkoutSetDto {
    @SerializedName("id")
    val setId: Int? = null

    @SerializedName("user_stats")
    private val userStats: String? = null

    @SerializedName("workout_set_type")
    private val workoutSetType: String? = null

    @SerializedName("difficulty")
    val difficulty: String? = null

    /**
     * Nested download configuration holding playlist configs and per-workout video lists.
     */
    @SerializedName("video_config")
    val videoConfig: WorkoutDownloadConfig? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("subtitle")
    val subtitle: String? = null

    @SerializedName("duration")
    val duration: Int? = null

    @SerializedName("thumbnail_url")
    val thumbnailUrl: String? = null

    @SerializedName("calorie_value")
    val calorieValue: Double? = null

    @SerializedName("is_locked")
    val locked: Boolean? = null

    @SerializedName("is_featured")
    private val featured: Boolean? = null

    @SerializedName("is_favourite")
    val favourite: Boolean? = null

    /**
     * Interval in milliseconds, as the key name states.
     */
    @SerializedName("recents_interval_ms")
    val recentsIntervalMs: Long? = null

    @SerializedName("completed_at")
    val completedAt: Long? = null

    /**
     * Per-workout data within the set, parsed into WorkoutsData items.
     */
    @SerializedName("workouts_data")
    val workoutsData: List<WorkoutsData>? = null

    /**
     * Both keys and values are declared nullable, so lookups can yield null even for present keys.
     */
    @SerializedName("muscle_groups")
    val muscleGroups: Map<String?, String?>? = null
}
