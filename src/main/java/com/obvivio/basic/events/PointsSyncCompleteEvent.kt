/*
 * Event whose handle() runs BaseEvent's handling first, then asks ObvivioUtils to fetch the user's
 * points.
 */
package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent
import com.obvivio.basic.utils.ObvivioUtils

@StabilityInferred(parameters = 1)
class PointsSyncCompleteEvent : BaseEvent() {

    override fun handle() {
        super.handle()
        ObvivioUtils.fetchUserPoints()
    }
}
