package com.obvivio.basic.stepstrack

import com.obvivio.base.events.BaseEvent

/**
 * Posted by the steps screen while the connected tracker's data loads: true when loading starts,
 * false when it has ended.
 */
class DeviceUtils2(val isLoading: Boolean) : BaseEvent()
