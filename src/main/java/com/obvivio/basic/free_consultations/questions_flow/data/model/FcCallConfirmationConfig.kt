/*
 * Holds the display strings for call confirmation: the instruction and confirmation titles, the
 * button text, the WhatsApp consent text and the offer text. Each is null when its key is missing.
 */
package com.obvivio.basic.free_consultations.questions_flow.data.model

import com.google.gson.annotations.SerializedName

class FcCallConfirmationConfig(
    @SerializedName("call_instruction_title") val callInstructionTitle: String? = null,
    @SerializedName("confirmation_title") val confirmationTitle: String? = null,
    @SerializedName("cta_text") val ctaText: String? = null,
    @SerializedName("whatsapp_consent_text") val whatsappConsentText: String? = null,
    @SerializedName("offer_text") val offerText: String? = null,
)
