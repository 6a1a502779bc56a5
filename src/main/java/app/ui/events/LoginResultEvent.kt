package app.ui.events

import app.schedule.ApiError

/**
 * Sucess is a constructor parameter, not a property, so the value isn't kept.
 */
class LoginResultEvent(sucess: Boolean) : ApiError()
