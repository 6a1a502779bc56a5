package nornero

import app.schedule.ApiError

/**
 * Marker item that shows an error row in the list.
 */
class ExpertErrorItem : ApiError()
