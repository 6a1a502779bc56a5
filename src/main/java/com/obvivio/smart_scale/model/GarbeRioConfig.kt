/*
 * Gson-mapped settings with an optional help URL and popup config, each null when its key is
 * absent.
 */
package com.obvivio.smart_scale.model

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.WeightTrackerWarningPopupConfig

data class GarbeRioConfig(
    @SerializedName("help_url") val helpUrl: String? = null,
    @SerializedName("popup_info") val popUpInfo: WeightTrackerWarningPopupConfig? = null
)
