package com.obvivio.basic.stepstrack

import com.obvivio.base.events.BaseEvent

/**
 * Represents an event used to sync steps tracker data
 */
class SyncTrackerEvent : BaseEvent()
