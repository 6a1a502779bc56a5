package com.obvivio.basic.events

import com.obvivio.base.events.BaseEvent

/**
 * Posted after the measurement logs were synced, with how many logs the sync brought; listeners
 * reload only when it is above zero.
 */
class RenmeNexSyncEvent(private val count: Int) : BaseEvent() {
    fun getCount(): Int = count
}
