/*
 * Derives the download UI's display text from a mutable download status and progress percentage.
 * Callers set `status` and `progress`. Each getter maps `status` through string resources. The
 * completed and failed states also send an event through AnalyticsUtils.
 */
package com.obvivio.basic.brisaRia.presentation.models

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.basic.R

@UnstableApi
class DownloadProgressStateModel(private val resource: Resources) {

    /**
     * Read only when `status` emits, so setting progress alone does not refresh
     * `_downloadProgressText`.
     */
    val progress: MutableLiveData<Int> = MutableLiveData(0)
    val status: MutableLiveData<Int?> = MutableLiveData(Download.STATE_QUEUED)

    /**
     * Each access builds a new mapped LiveData. The COMPLETED and FAILED branches send their event
     * every time the mapping runs: once per observer of each instance, and again whenever the same
     * state is set. A null status falls into the retry branch.
     */
    val _downloadText: LiveData<String>
        get() = status.map { status ->
            when (status) {
                Download.STATE_STOPPED -> resource.getString(R.string.download_stopped)
                Download.STATE_QUEUED -> {
                    resource.getString(R.string.cc_download_workout_to_train)
                }
                Download.STATE_COMPLETED -> {
                    AnalyticsUtils.sendEventWithExtra(
                        "diy_workout_sets",
                        "workout_player_download_status",
                        "success"
                    )
                    resource.getString(R.string.download_complete)
                }
                Download.STATE_FAILED -> {
                    AnalyticsUtils.sendEventWithExtra(
                        "diy_workout_sets",
                        "workout_player_download_status",
                        "failed"
                    )
                    resource.getString(R.string.download_failed)
                }
                // Keep all other download states as retry
                else -> resource.getString(R.string.retry_download)
            }
        }

    /**
     * Formats `progress.value` as it is when `status` emits. For example, progress 40 with a
     * downloading status fills `download_progress` with 40, while a queued status gives an empty
     * string.
     */
    val _downloadProgressText: LiveData<String>
        get() = status.map { status ->
            return@map when (status) {
                Download.STATE_QUEUED -> ""
                else -> resource.getString(R.string.download_progress, progress.value)
            }
        }
}
