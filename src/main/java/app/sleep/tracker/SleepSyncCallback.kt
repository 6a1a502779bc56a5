/*
 * Receives the outcome of a sync: loaded sessions with their date range, success, completion,
 * errors, or a Status that needs resolution.
 */
package app.sleep.tracker

import android.content.IntentSender
import app.sleep.data.SleepSession
import com.google.android.gms.common.api.Status

/** Used for receiving the sync callback to the tracker. */
interface SleepSyncCallback {
    fun onSuccess()
    fun onComplete()
    fun onSleepLogsLoaded(sleepLogSessionData: List<SleepSession>,
                          sessionStartDate: Long,
                          sessionEndDate: Long
    )

    fun onError(e: Throwable)
    /**
     * Implementations may throw SendIntentException, and this declaration makes Java callers
     * handle it.
     */
    @Throws(IntentSender.SendIntentException::class)
    fun onResolutionRequired(status: Status)
}
