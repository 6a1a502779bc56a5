/*
 * Media list state for a failed load, keeping the error together with the download and config
 * lists passed alongside it.
 */
package app.oblania

import com.obvivio.basic.brisaRia.data.models.MediaWorkoutDataInfo as WorkoutPlayback
import com.obvivio.basic.brisaRia.data.models.VideoFile

class MediaListError(
    val error: Throwable,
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
