/*
 * Turns two integer LiveData values, a progress percentage and a status code, into localized
 * labels for a download UI. Callers write both values through the returned mutable holders. Both
 * text getters map status only, so a change to progress alone does not refresh the progress text.
 * Mapping the completed or failed status also sends an analytics event.
 */
package app.oblania

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.media3.common.util.UnstableApi
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.R

@UnstableApi
class DownloadStatusHelper(private val resources: Resources) {

    /**
     * Starts at 0. progressTextFor reads it when status changes but does not observe it.
     */
    private val progress: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Codes as read by statusTextFor: 0 queued, 1 stopped, 3 completed, 4 failed, and any other
     * value in progress.
     */
    private val status: MutableLiveData<Int> = MutableLiveData(0)

    fun getProgress(): MutableLiveData<Int> {
        return progress
    }

    fun getProgressText(): LiveData<String> {
        // Recomputed only when status emits; the percentage is read from progress at that moment.
        return status.map { progressTextFor(it) }
    }

    fun getStatusText(): LiveData<String> {
        return status.map { statusTextFor(it) }
    }

    fun getStatus(): MutableLiveData<Int> {
        return status
    }

    /**
     * Checks 1, then 4, then 3, then 0, and null falls through every check to the in-progress
     * text. For example, status 3 yields downloadCompleted and sends a success event.
     */
    private fun statusTextFor(integer: Int?): String {
        return when {
            integer == null || (integer != 1) -> if (integer == null || (integer != 4)) {
                if (integer == null || (integer != 3)) {
                    if (integer == null || (integer != 0)) {
                        resources.getString(R.string.downloadInProgress)
                    } else {
                        resources.getString(R.string.downloadQueued)
                    }
                } else {
                    // Runs on every mapping of status 3, so each LiveData returned by
                    // getStatusText fires its own event.
                    CleverTapUtils2.sendEventWithExtra(
                        "diy_workout_sets",
                        "workout_player_download_status",
                        "success"
                    )
                    resources.getString(R.string.downloadCompleted)
                }
            } else {
                CleverTapUtils2.sendEventWithExtra("diy_workout_sets", "workout_player_download_status", "failed")
                resources.getString(R.string.downloadFailed)
            }

            else -> resources.getString(R.string.downloadStopped)
        }
    }

    /**
     * Returns blank for status 0 (queued). Any other status formats the current progress; for
     * example, status 2 with progress 45 fills the string with 45.
     */
    private fun progressTextFor(integer: Int?): String {
        return if (integer == null || (integer != 0)) {
            resources.getString(R.string.downloadProgress, progress.value)
        } else {
            ""
        }
    }
}
