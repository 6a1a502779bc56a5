package app.schedule

/**
 * Carries a granted flag as an ApiError; defaults to not granted.
 */
class GrantState(val isGranted: Boolean = false) : ApiError()
