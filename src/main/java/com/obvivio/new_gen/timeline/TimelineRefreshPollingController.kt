/*
 * Polls the server for a pending timeline generation and publishes a TrackerMessage about it.
 * onRefreshRequested starts a background coroutine that asks timelineUseCase for progress. While a
 * uuid comes back, it shows an in-progress message, waits 3 seconds and asks again. If the uuid
 * vanishes mid-poll, the timeline is marked missing, a failure message is shown and doRefresh is
 * called. The next refresh request then shows an updated notice for one second before polling
 * restarts.
 */
package com.obvivio.new_gen.timeline

import android.content.Context
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import com.obvivio.basic.R
import app.timeline2.TimelineProgress
import com.obvivio.base.utils.CrashReporter
import concurrency.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import concurrency.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Handles polling for pending timeline generation and exposes the refresh status message.
 */
@Immutable
@Stable
class TimelineRefreshPollingController(
    val context: Context,
    private val coroutineScope: CoroutineScope,
    private val timelineUseCase: TimelineUseCase,
    private val doRefresh: () -> Unit
) {
    private var serverUuid: String? = null
    private var pollingJob: Job? = null
    /**
     * True from the first pending uuid until polling stops or the uuid disappears; startPolling
     * checks it so two loops never run at once.
     */
    private var pollingActive = false

    private val refreshStateHolder: MutableState<TrackerMessage> =
        mutableStateOf(TrackerMessage.Empty)

    val refreshState
        get() = refreshStateHolder.value

    /**
     * Set only when a polling round finds no uuid; onRefreshRequested clears it and shows the
     * updated notice.
     */
    var timelineMissing = false
        private set


    private fun stopPolling() {
        try {
            pollingJob?.cancel()
        } catch (th: Throwable) {
            CrashReporter.logException(th)
        }

        refreshStateHolder.value = TrackerMessage.Empty
        pollingActive = false
    }

    private fun startPolling() {
        if (pollingActive) return
        serverUuid = null
        // Cancels any earlier job and clears the message before the new loop is launched.
        stopPolling()
        pollingJob = coroutineScope.launch(
            CoroutineDispatchers.background()
        ) {
            checkPendingTimelineGeneration(false)
        }
    }

    /**
     * Checks if any timeline generation task is pending or not
     * @param isFromPolling check pending timeline from polling in between or not
     */
    private suspend fun checkPendingTimelineGeneration(isFromPolling: Boolean) {
        val progress: TimelineProgress? = timelineUseCase.fetchProgress()
        val uuidFromServer = progress?.uuid

        // On the first check, with isFromPolling false, a null uuid just means nothing is pending
        // and polling stops quietly; on a later round it means the uuid seen before is gone, so
        // the failure message is shown and doRefresh runs.
        if (isFromPolling && uuidFromServer == null) {
            timelineMissing = true
            pollingActive = false
            refreshStateHolder.value =
                TrackerMessage.Failure(context.getString(R.string.timeline_missing))
            doRefresh()
            return
        }

        if (uuidFromServer == null) {
            stopPolling()
        } else {
            doPolling(uuidFromServer)
        }
    }

    /**
     * If any pending timeline task exists on server
     */
    private suspend fun doPolling(uuidFromServer: String) {
        pollingActive = true
        serverUuid = uuidFromServer

        // Written only when not already in progress, so rounds every 3 seconds after the first
        // keep the existing message instead of replacing it.
        if (refreshStateHolder.value !is TrackerMessage.InProgress) {
            this@TimelineRefreshPollingController.refreshStateHolder.value =
                TrackerMessage.InProgress(context.getString(R.string.timeline_refreshing))
        }

        delay(3 * 1000)

        checkPendingTimelineGeneration(true)
    }

    private fun showUpdatedMessage() {
        coroutineScope.launch(CoroutineDispatchers.background()) {
            refreshStateHolder.value =
                TrackerMessage.Notice(context.getString(R.string.timeline_updated))
            delay(1000)
            refreshStateHolder.value = TrackerMessage.Empty
            startPolling()
        }
    }

    fun onRefreshRequested() {
        if (timelineMissing) {
            timelineMissing = false
            showUpdatedMessage()
        } else {
            refreshStateHolder.value = TrackerMessage.Empty
            startPolling()
        }
    }
}
