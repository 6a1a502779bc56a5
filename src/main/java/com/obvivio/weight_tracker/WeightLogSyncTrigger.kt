package com.obvivio.weight_tracker

/**
 * Starts the background sync of weight logs.
 */
interface WeightLogSyncTrigger {
    fun startSync()
}
