package app.res2

import com.obvivio.onboarding_growth_flow.BaseSlot

/**
 * All fields default to null. message, reason and targetSegment are private and have no accessor
 * here.
 */
data class BookSlotResponse(
    @ed.c("errorCode") val errorCode: String? = null,
    @ed.c("errorMessage") val errorMessage: String? = null,
    @ed.c("expert_slots") val expertSlots: List<BaseSlot>? = null,
    @ed.c("message") private val message: String? = null,
    @ed.c("reason") private val reason: String? = null,
    @ed.c("target_segment") private val targetSegment: String? = null
)
