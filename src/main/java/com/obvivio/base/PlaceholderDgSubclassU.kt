package com.obvivio.base

import app.schedule.ApiError

/**
 * Adds no members; it inherits everything from ApiError.
 */
class PlaceholderDgSubclassU : ApiError()
