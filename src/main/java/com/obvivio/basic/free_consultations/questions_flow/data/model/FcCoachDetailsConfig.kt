/*
 * Gson builds this through the no-arg constructor, so a missing show_booked_slot stays true, while
 * an explicit JSON null yields null.
 */
package com.obvivio.basic.free_consultations.questions_flow.data.model

import com.google.gson.annotations.SerializedName

class FcCoachDetailsConfig(
    @SerializedName("show_booked_slot") val showBookedSlot: Boolean? = true,
    @SerializedName("cta_text") val ctaText: String? = null,
)
