/*
 * Analytics event payload recording whether a consent prompt was shown, serialized as
 * night_calling_consent_shown.
 */
package com.obvivio.realtimecallingv2.analytics

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class RTCV3NightCallConsent(
    @SerializedName("night_calling_consent_shown")
    val consentShown: Boolean
) : EventPayload()
