package onboarding

import com.google.gson.annotations.SerializedName

/**
 * Body of a coach slot booking: the chosen slot, the source booking it and whether the user agreed
 * to WhatsApp messages about the call.
 */
data class BookSlotRequest(
    @SerializedName("slot_id") val slotId: Int,
    @SerializedName("source_id") val sourceId: Int,
    @SerializedName("whatsapp_consent") val whatsappConsent: Boolean,
)
