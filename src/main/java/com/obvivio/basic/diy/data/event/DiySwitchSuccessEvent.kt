/*
 * Declares an empty BaseEvent subclass whose type alone carries the message.
 */
package com.obvivio.basic.diy.data.event

import com.obvivio.base.events.BaseEvent

class DiySwitchSuccessEvent : BaseEvent()
