package coach.config

import com.google.gson.annotations.SerializedName as c

/**
 * The same class serves both the single-coach and multi-coach slot settings.
 */
class CoachSlotConfig(
    @c("title")
    var title: String? = null,

    @c("sub_text")
    var subText: String? = null,

    @c("cta_text")
    var ctaText: String? = null,

    @c("slot_availability_msg")
    var slotAvailabilityMsg: String? = null
)
