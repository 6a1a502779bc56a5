/*
 * Gson model pairing playlist configurations with per-workout video download data; either list
 * stays null when absent from the JSON.
 */
package app.workout.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.workoutset.data.model.PlaylistConfig

class WorkoutDownloadConfig {

    @SerializedName("playlist_config")
    val playlistConfigs: List<PlaylistConfig>? = null

    @SerializedName("download_data")
    val downloads: List<WorkoutVideoData>? = null
}
