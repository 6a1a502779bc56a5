/*
 * Marker event subclassing BaseEvent; it carries no data of its own.
 */
package com.obvivio.basic.s_health

import com.obvivio.base.events.BaseEvent

class SHealthConnectedEvent : BaseEvent()
