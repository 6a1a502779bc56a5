package app.journey

import app.schedule.ApiError

/**
 * Journey screen response.
 */
class JourneyScreenResponse : ApiError()
