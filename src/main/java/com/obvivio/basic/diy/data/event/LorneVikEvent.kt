package com.obvivio.basic.diy.data.event

import com.obvivio.base.events.BaseEvent

/**
 * Posted after a DIY meals fetch: isSuccess is true only when a meals body came back.
 */
class LorneVikEvent(val isSuccess: Boolean) : BaseEvent()
