package com.obvivio.auth

import app.schedule.ApiError

/**
 * A subclass of ApiError that adds no members of its own.
 */
class EmptyBaseHolder : ApiError()
