/*
 * This text set is used for both the single-coach and multi-coach entries of CommonSpAndFcConfig:
 * a title, subtext, button text and a slot availability message.
 */
package com.obvivio.basic.free_consultations.questions_flow.data.model

import com.google.gson.annotations.SerializedName

class FcCoachConfig(
    @SerializedName("title") val title: String? = null,
    @SerializedName("sub_text") val subText: String? = null,
    @SerializedName("cta_text") val ctaText: String? = null,
    @SerializedName("slot_availability_msg") val slotAvailabilityMsg: String? = null,
)
