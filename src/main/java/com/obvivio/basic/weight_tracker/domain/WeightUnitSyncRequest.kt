/*
 * Event payload that Gson serializes with two strings under the keys active_unit and source.
 */
package com.obvivio.basic.weight_tracker.domain

import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

class WeightUnitSyncRequest(
    @field:SerializedName("active_unit") private var activeUnit: String,
    @field:SerializedName("source") private var source: String
) : EventPayload()
