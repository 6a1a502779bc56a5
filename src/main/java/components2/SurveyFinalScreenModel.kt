/*
 * Holds six optional screen sections that Gson reads from snake_case JSON keys. A section is left
 * null when its key is absent.
 */
package components2

import com.google.gson.annotations.SerializedName

/**
 * Refer and share both use ListTileComponentData, and support and coach both use SupportComponent.
 */
data class SurveyFinalScreenModel(
    @SerializedName("header_component")
    val headerComponent: HeaderComponent? = null,
    @SerializedName("refer_component")
    val referComponent: ListTileComponentData? = null,
    @SerializedName("share_component")
    val shareComponent: ListTileComponentData? = null,
    @SerializedName("footer_component")
    val footerComponent: FooterComponent? = null,
    @SerializedName("support_component")
    val supportComponent: SupportComponent? = null,
    @SerializedName("coach_component")
    val coachComponent: SupportComponent? = null,
)
