package stability

import app.schedule.ApiError

/**
 * Distinct [ApiError] subtype used as a marker, so it can be told apart from other API errors.
 */
class StabilityMarker : ApiError()
