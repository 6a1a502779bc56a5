/*
 * Sends analytics events through CleverTapUtils2, all under the one event name
 * free_consultation_v3, each call carrying a single property key and value.
 */
package consultation.analytics

import com.obvivio.base.utils.CleverTapUtils2

object ConsultationAnalytics {

    const val EVENT_FREE_CONSULTATION_V3 = "free_consultation_v3"
    const val EVENT_PROPERTY_ERROR = "error_event"
    const val EVENT_PROPERTY_WHATSAPP_CONSENT = "whatsapp_consent"

    fun sendErrorEvent(event : String) {
        CleverTapUtils2.sendEventWithExtra(
            EVENT_FREE_CONSULTATION_V3, EVENT_PROPERTY_ERROR,
            event
        )
    }

    /**
     * The caller picks both the property key and its value; sendErrorEvent instead always uses the
     * fixed key error_event.
     */
    fun sendEvent(param : String, action : String) {
        CleverTapUtils2.sendEventWithExtra(
            EVENT_FREE_CONSULTATION_V3, param,
            action
        )
    }

    fun sendWhatsappConsent(isChecked : Boolean) {
        CleverTapUtils2.sendEventWithExtra(
            EVENT_FREE_CONSULTATION_V3, EVENT_PROPERTY_WHATSAPP_CONSENT,
            if (isChecked) {"false"}  else {"true"}
        )
    }

}
