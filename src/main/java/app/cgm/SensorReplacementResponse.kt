/*
 * Sensor replacement content: icon, title, a list of description lines and a call-to-action button
 * config, all nullable and mutable.
 */
package app.cgm

import app.cgm.ButtonConfig as ButtonConfig2
import com.google.gson.annotations.SerializedName

/**
 * ButtonConfig2 is an import alias for app.cgm.ButtonConfig; the JSON key descriptions maps to the
 * property description.
 */
data class SensorReplacementResponse(
    @SerializedName("icon_url")
    var iconUrl: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("descriptions")
    var description: List<String?>?,
    @SerializedName("cta_button_config")
    var ctaButtonConfig: ButtonConfig2?
)
