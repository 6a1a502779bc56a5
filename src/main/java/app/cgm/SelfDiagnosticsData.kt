/*
 * Self-diagnostics content: icon URL, title, description, an alternate sensor-replacement
 * description, a call-to-action button config and footer text.
 */
package app.cgm

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable vars; only footerDescription has a default, so the others must be
 * passed when constructing.
 */
data class SelfDiagnosticsData(
    @SerializedName("icon_url")
    var iconUrl: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("description")
    var description: String?,
    @SerializedName("description_replace_sensor")
    var descriptionReplaceSensor : String?,
    @SerializedName("cta_button_config")
    var ctaButtonConfig: ButtonConfig?,
    @SerializedName("footer_description")
    var footerDescription: String? = null,
)
