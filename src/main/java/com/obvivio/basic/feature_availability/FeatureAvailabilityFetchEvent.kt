package com.obvivio.basic.feature_availability

import com.obvivio.base.events.BaseEvent

/**
 * Posted after the feature availability config has been fetched, carrying the result and the request id.
 */
class FeatureAvailabilityFetchEvent(
    val isSuccess: Boolean = false,
    val requestId: Int = 0,
) : BaseEvent()
