package com.obvivio.auth

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * A subclass of ApiError that adds no members of its own.
 */
class EmptyBaseHolder : ApiError()
