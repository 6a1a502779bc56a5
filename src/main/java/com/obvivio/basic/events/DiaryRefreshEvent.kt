package com.obvivio.basic.events

import com.obvivio.base.events.BaseEvent

/**
 * Asks the screens that show a day of the food diary to load it again; no payload.
 */
class DiaryRefreshEvent : BaseEvent()
