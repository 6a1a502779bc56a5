package com.obvivio.basic.spotlight.presentation.events

import com.obvivio.base.events.BaseEvent

/**
 * Represents event comes when spotlight data is ready
 */
class SpotLightDataReadyEvent : BaseEvent()
