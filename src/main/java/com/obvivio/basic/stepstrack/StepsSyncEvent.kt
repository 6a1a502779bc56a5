package com.obvivio.basic.stepstrack

import com.obvivio.base.events.BaseEvent

/**
 * Posted when a steps sync is asked for or its state changes; true while the sync is in
 * progress. The steps screen starts syncing on it and the tracker panel animates its sync icons.
 */
class StepsSyncEvent(val isSyncInProgress: Boolean) : BaseEvent()
