/*
 * Coach detail settings parsed from JSON; a missing show_booked_slot key leaves showBookedSlot
 * true.
 */
package coach.config

import com.google.gson.annotations.SerializedName

class CoachDetailConfig(
    @SerializedName("show_booked_slot")
    var showBookedSlot: Boolean? = true,

    @SerializedName("cta_text")
    var ctaText: String? = null
)
