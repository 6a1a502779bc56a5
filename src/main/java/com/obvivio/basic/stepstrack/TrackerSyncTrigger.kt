package com.obvivio.basic.stepstrack

/**
 * Asks the steps screen to sync the connected tracker now, by posting a steps sync event that is
 * in progress.
 */
class TrackerSyncTrigger {

    fun trigger() {
        StepsSyncEvent(true).post()
    }
}
