package com.obvivio.auth

import com.obvivio.base.events.BaseEvent

/**
 * A subclass of BaseEvent that adds no members of its own.
 */
class EmptyBaseHolder : BaseEvent()
