package coach.config

import com.google.gson.annotations.SerializedName as c

/**
 * Defaults to true when omitted, but the type still allows an explicit null.
 */
class CoachDetailConfig(
    @c("show_booked_slot")
    var showBookedSlot: Boolean? = true,

    @c("cta_text")
    var ctaText: String? = null
)
