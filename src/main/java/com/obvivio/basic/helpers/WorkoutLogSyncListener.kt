/*
 * Holds one process-wide slot for a listener of workout-log sync results. Callers hand the fixed
 * default listener to the sync code. Each result it receives goes to whichever listener was set
 * last. A result is dropped when no listener is set, including after clearListener. Setting a
 * listener replaces the one before it.
 */
package com.obvivio.basic.helpers

import com.obvivio.base.interfaces.ResultListener

class WorkoutLogSyncListener {

    companion object {
        private var syncListener: ResultListener<Boolean>? = null

        // Shared listener that forwards sync results to the currently registered listener
        private val defaultListener: ResultListener<Boolean> = ResultListener { success ->
            notifySyncResult(success)
        }

        @JvmStatic
        fun setListener(listener: ResultListener<Boolean>) {
            this.syncListener = listener
        }

        @JvmStatic
        fun clearListener() {
            syncListener = null
        }

        private fun notifySyncResult(success: Boolean) {
            syncListener?.onResult(success)
        }

        @JvmStatic
        fun getDefaultListener(): ResultListener<Boolean> {
            return defaultListener
        }
    }
}
