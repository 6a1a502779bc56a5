package app.snap.events

import app.schedule.ApiError

/**
 * Adds nothing to ApiError; it exists only as a distinct type.
 */
class SnapConfigParams : ApiError()
