/*
 * Optional display texts for a call confirmation step, filled by Gson from snake_case JSON keys;
 * any key absent from the JSON leaves its field null.
 */
package coach.config

import com.google.gson.annotations.SerializedName

class CallConfirmationConfig(
    @SerializedName("call_instruction_title")
    var callInstructionTitle: String? = null,

    @SerializedName("confirmation_title")
    var confirmationTitle: String? = null,

    @SerializedName("cta_text")
    var ctaText: String? = null,

    @SerializedName("whatsapp_consent_text")
    var whatsappConsentText: String? = null,

    @SerializedName("offer_text")
    var offerText: String? = null
)
