package com.obvivio.base

import app.schedule.ApiError

/**
 * Adds no members; it inherits everything from ApiError.
 */
class PlaceholderDgSubclassR : ApiError()
