/*
 * Wraps the nudge's optional UI info, which Gson reads from ui_info.
 */
package app.chat.models

import com.google.gson.annotations.SerializedName

data class ExAlsaTixData(
        @SerializedName("ui_info")
        val uiInfo: ExAlsaTixUIData? = null
)
