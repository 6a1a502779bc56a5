/*
 * A Gson-mapped workout entry. Numeric fields default to zero when absent.
 */
package workout

import com.google.gson.annotations.SerializedName

internal class WorkoutExercise {
    @SerializedName("calories")
    var calories: Int = 0
        private set

    /**
     * The lateinit strings stay unset if their JSON key is missing, and reading one then throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("difficulty")
    lateinit var difficulty: String
        private set

    @SerializedName("duration")
    var duration: Int = 0
        private set

    @SerializedName("id")
    var workoutId: Int = 0
        private set

    @SerializedName("is_tracked")
    private var isTracked: Boolean = false

    @SerializedName("subtitle")
    private lateinit var subtitle: String

    @SerializedName("thumbnail_url")
    lateinit var thumbnailUrl: String
        private set

    @SerializedName("title")
    lateinit var title: String
        private set

    @SerializedName("user_stats")
    private lateinit var userStats: String
}
