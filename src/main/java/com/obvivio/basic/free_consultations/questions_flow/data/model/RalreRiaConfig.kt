/*
 * Both parent configs bind this to coach_selection_config. It carries subtext, button text and a
 * nested Expectations block.
 */
package com.obvivio.basic.free_consultations.questions_flow.data.model

import com.google.gson.annotations.SerializedName

class RalreRiaConfig(
    @SerializedName("sub_text") val subText: String? = null,
    @SerializedName("cta_text") val ctaText: String? = null,
    @SerializedName("expectations") val expectations: Expectations? = null,
)
