/*
 * An empty event type that takes everything from BaseEvent and adds nothing of its own.
 */
package com.obvivio.base.rtchooks

import com.obvivio.base.events.BaseEvent

class PhoneNumberUpdatedEvent : BaseEvent()
