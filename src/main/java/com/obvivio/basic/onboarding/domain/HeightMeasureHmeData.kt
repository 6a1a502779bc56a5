/*
 * Holds the unit and source strings as an EventPayload; both are var, so they can be reassigned
 * after construction.
 */
package com.obvivio.basic.onboarding.domain

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class HeightMeasureHmeData(
    @SerializedName(value = "active_unit")
    var unit: String,
    @SerializedName(value = "source")
    var source: String
) : EventPayload()
