package com.obvivio.basic.events

import com.obvivio.base.events.BaseEvent

/**
 * Tells the screens that show a day of the food diary that its entries changed; no payload.
 */
class DiaryUpdateEvent : BaseEvent()
