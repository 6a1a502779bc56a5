/*
 * Gson model of a workout's detail: description, image and video links, smart workout sets and
 * muscle groups, each null when the JSON omits it.
 */
package app.workout

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.workoutset.data.model.WorkoutSet

class WorkoutDetail {

    @SerializedName("description")
    val description: String? = null

    @SerializedName("image_url")
    val imageUrl: String? = null

    @SerializedName("video_url")
    val videoUrl: String? = null

    @SerializedName("obvivio_video_url")
    val obvivioVideoUrl: String? = null

    @SerializedName("smart_workout_sets")
    val smartWorkoutSets: List<WorkoutSet>? = null

    @SerializedName("muscle_groups")
    val muscleGroups: List<String>? = null
}
