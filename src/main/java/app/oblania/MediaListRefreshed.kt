/*
 * Media list state after a refresh; it holds the same pair of lists as the loaded state and
 * differs only by type, so observers can tell a reload apart.
 */
package app.oblania

import com.obvivio.basic.brisaRia.data.models.MediaWorkoutDataInfo as WorkoutPlayback
import com.obvivio.basic.brisaRia.data.models.VideoFile

class MediaListRefreshed(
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
