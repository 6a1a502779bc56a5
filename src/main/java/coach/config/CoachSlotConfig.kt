/*
 * Texts for a coach slot view parsed from JSON; RalriTixConfig uses this one shape for both its
 * single and multi coach entries.
 */
package coach.config

import com.google.gson.annotations.SerializedName

class CoachSlotConfig(
    @SerializedName("title")
    var title: String? = null,

    @SerializedName("sub_text")
    var subText: String? = null,

    @SerializedName("cta_text")
    var ctaText: String? = null,

    @SerializedName("slot_availability_msg")
    var slotAvailabilityMsg: String? = null
)
