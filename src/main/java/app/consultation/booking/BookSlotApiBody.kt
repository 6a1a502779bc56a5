/*
 * Builds the JSON body for booking a slot: Gson writes the three private fields under the
 * snake_case names held in the companion constants.
 */
package app.consultation.booking

import com.google.gson.annotations.SerializedName

data class BookSlotApiBody(
  @SerializedName(KEY_SOURCE_ID)
  private val sourceId: Int,
  @SerializedName(KEY_SLOT_ID)
  private val slotId: Long,
  @SerializedName(KEY_WHATSAPP_CONSENT)
  private val isWhatsAppConsent: Boolean,
) {
  private companion object {
    const val KEY_SOURCE_ID = "source_id"
    const val KEY_SLOT_ID = "slot_id"
    const val KEY_WHATSAPP_CONSENT = "whatsapp_consent"
  }
}
