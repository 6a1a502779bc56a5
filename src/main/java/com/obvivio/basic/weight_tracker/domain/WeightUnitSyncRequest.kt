package com.obvivio.basic.weight_tracker.domain

import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName as c

/**
 * Event payload whose fields are serialized under the keys "active_unit" and "source".
 */
class WeightUnitSyncRequest(
    @field:c("active_unit") private var activeUnit: String,
    @field:c("source") private var source: String
) : EventPayload()
