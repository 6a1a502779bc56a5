/*
 * Carries the list of CGM disclaimer entries read from the cgm_disclaimer_texts key, which may be
 * null.
 */
package com.obvivio.basic.cgm.data.model

import com.google.gson.annotations.SerializedName
import com.obvivio.cgm.data.model.CgmDisclaimer

data class ExtraInfo(
    @SerializedName("cgm_disclaimer_texts")
    val cgmDisclaimers: List<CgmDisclaimer>? = null
)
