package app.settings3

import androidx.compose.runtime.internal.StabilityInferred
import app.schedule.ApiError

/**
 * Adds no members; only its type sets it apart from ApiError.
 */
@StabilityInferred(parameters = 0)
class MainThreadEvent : ApiError()
