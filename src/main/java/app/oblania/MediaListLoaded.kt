/*
 * Media list state for a completed load, returning the download and workout-config lists exactly
 * as given through the MediaListState getters.
 */
package app.oblania

import com.obvivio.basic.brisaRia.data.models.MediaWorkoutDataInfo as WorkoutPlayback
import com.obvivio.basic.brisaRia.data.models.VideoFile

class MediaListLoaded(
    private val downloadDataList: List<VideoFile>,
    private val configDataList: List<WorkoutPlayback>,
) : MediaListState() {

    override fun getConfigDataList(): List<WorkoutPlayback> {
        return configDataList
    }

    override fun getDownloadDataList(): List<VideoFile> {
        return downloadDataList
    }

}
