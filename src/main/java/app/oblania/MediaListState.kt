/*
 * Closed set of media list states, each exposing its video files and workout playback entries
 * through two getters.
 */
package app.oblania

import com.obvivio.basic.brisaRia.data.models.MediaWorkoutDataInfo as WorkoutPlayback
import com.obvivio.basic.brisaRia.data.models.VideoFile

sealed class MediaListState {
    abstract fun getDownloadDataList(): List<VideoFile>
    abstract fun getConfigDataList(): List<WorkoutPlayback>
}
