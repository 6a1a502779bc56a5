package nornero

import app.schedule.ApiError

/**
 * Marker item that shows a loading row in the list.
 */
class ExpertLoadingItem : ApiError()
