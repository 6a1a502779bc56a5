package app.snap.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Adds nothing to ApiError; it exists only as a distinct type.
 */
class SnapConfigParams : ApiError()
