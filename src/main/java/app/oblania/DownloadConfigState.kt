/*
 * Holds the two lists passed to the constructor and returns them through the MediaListState
 * overrides, as a fixed snapshot of download and config data.
 */
package app.oblania

import com.obvivio.basic.brisaRia.data.models.MediaWorkoutDataInfo as WorkoutPlayback
import com.obvivio.basic.brisaRia.data.models.VideoFile

class DownloadConfigState(downloadDataInfoList: List<VideoFile>,
                          configDataInfoList: List<WorkoutPlayback>
) : MediaListState() {

    private val downloadDataInfoList: List<VideoFile>
    private val configDataInfoList: List<WorkoutPlayback>

    init {
        this.downloadDataInfoList = downloadDataInfoList
        this.configDataInfoList = configDataInfoList
    }

    /**
     * Returns the constructor's list instance itself, not a copy.
     */
    override fun getDownloadDataList(): List<VideoFile> {
        return downloadDataInfoList
    }

    override fun getConfigDataList(): List<WorkoutPlayback> {
        return configDataInfoList
    }

}
