/*
 * Gson model linking a workout id to its video files; both fields stay null when their keys are
 * missing.
 */
package app.workout.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.brisaRia.data.models.VideoFile

class WorkoutVideoData {

    @SerializedName("workout_id")
    val workoutId: Int? = null

    @SerializedName("videos_data")
    val videos: List<VideoFile>? = null
}
