/*
 * Analytics event payload with one flag; Gson writes it under the key rtcv3_eligible.
 */
package com.obvivio.realtimecallingv2.analytics

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class RTCV3EligibilityData(
    @SerializedName("rtcv3_eligible")
    val isEligible: Boolean
) : EventPayload()
