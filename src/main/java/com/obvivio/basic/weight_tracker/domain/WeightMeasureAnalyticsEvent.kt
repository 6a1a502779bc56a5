package com.obvivio.basic.weight_tracker.domain

import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

/**
 * The weight_measure event's data: the unit the weight is shown in and where it was logged from,
 * under the same keys as the CleverTap event.
 */
class WeightMeasureAnalyticsEvent(
    @SerializedName("active_unit")
    private val activeUnit: String?,
    @SerializedName("source")
    private val source: String?
) : EventPayload()
