package com.obvivio.base

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Adds no members; it inherits everything from ApiError.
 */
class PlaceholderDgSubclassQ : ApiError()
