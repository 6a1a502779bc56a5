package coach.config

import com.google.gson.annotations.SerializedName as c

/**
 * Each text is nullable; a missing key leaves that entry null.
 */
class CallConfirmationConfig(
    @c("call_instruction_title")
    var callInstructionTitle: String? = null,

    @c("confirmation_title")
    var confirmationTitle: String? = null,

    @c("cta_text")
    var ctaText: String? = null,

    @c("whatsapp_consent_text")
    var whatsappConsentText: String? = null,

    @c("offer_text")
    var offerText: String? = null
)
