package com.obvivio.basic.events

import com.obvivio.base.events.BaseEvent

/**
 * Tells the food analysis screens whether the day's insight card shows: [show] on the analysis
 * screen, [hidden] (its opposite) on the macro breakdown.
 */
class InsightCardEvent(@JvmField val show: Boolean) : BaseEvent() {
    val hidden: Boolean
        get() = !show
}
