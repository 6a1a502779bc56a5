package com.obvivio.base

import com.obvivio.base.events.BaseEvent

/**
 * Adds no members; it inherits everything from BaseEvent.
 */
class PlaceholderDgSubclassS : BaseEvent()
