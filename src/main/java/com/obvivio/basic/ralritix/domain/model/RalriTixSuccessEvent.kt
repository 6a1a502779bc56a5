/*
 * Declares an event type, built on BaseEvent, that adds no fields.
 */
package com.obvivio.basic.ralritix.domain.model

import com.obvivio.base.events.BaseEvent

class RalriTixSuccessEvent : BaseEvent()
