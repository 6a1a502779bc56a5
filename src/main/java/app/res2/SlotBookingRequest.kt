package app.res2

/**
 * Callers that pass only slot and source ids send whatsapp_consent false and fetch_expert_slots
 * true.
 */
class SlotBookingRequest internal constructor(@ed.c("slot_id") private var slotId: Int,
                                               @ed.c("source_id") private var sourceId: Int,
                                               @ed.c("whatsapp_consent") private var whatsappConsent: Boolean = false,
                                               @ed.c("fetch_expert_slots") private var fetchExpertSlots: Boolean = true)
