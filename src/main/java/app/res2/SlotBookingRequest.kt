/*
 * Gson request body for booking a slot by id for a source. WhatsApp consent defaults to false and
 * fetching expert slots defaults to true unless the caller passes other values.
 */
package app.res2

import com.google.gson.annotations.SerializedName

class SlotBookingRequest internal constructor(@SerializedName("slot_id") private var slotId: Int,
                                               @SerializedName("source_id") private var sourceId: Int,
                                               @SerializedName("whatsapp_consent") private var whatsappConsent: Boolean = false,
                                               @SerializedName("fetch_expert_slots") private var fetchExpertSlots: Boolean = true)
