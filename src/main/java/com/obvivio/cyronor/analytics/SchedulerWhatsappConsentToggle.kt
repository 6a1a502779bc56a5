/*
 * Pairs a required user action with a nullable Boolean toggle state, which Gson writes under
 * user_actions and whatsapp_consent_toggle.
 */
package com.obvivio.cyronor.analytics

import analytics.event.EventPayload
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SchedulerWhatsappConsentToggle(
    @SerializedName("user_actions")
    val userAction: String,
    @SerializedName("whatsapp_consent_toggle")
    val value: Boolean?
) : EventPayload()
