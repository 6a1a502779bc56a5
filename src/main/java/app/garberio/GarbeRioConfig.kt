/*
 * Holds two optional settings mapped from JSON through Gson by key names; a missing key leaves its
 * field null.
 */
package app.garberio

import com.obvivio.base.model.WeightTrackerWarningPopupConfig
import com.google.gson.annotations.SerializedName

data class GarbeRioConfig(
        @SerializedName("help_url")
        val helpUrl: String? = null,

        @SerializedName("popup_info")
        val popUpInfo: WeightTrackerWarningPopupConfig? = null
)
