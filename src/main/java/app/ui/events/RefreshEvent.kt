package app.ui.events

import app.schedule.ApiError

/**
 * Fieldless event asking receivers to refresh.
 */
class RefreshEvent : ApiError()
