/*
 * Holds the details-page and landing-page configs; both default to null, so either key may be
 * absent.
 */
package healthconfig

import com.google.gson.annotations.SerializedName

data class PassiveTrackingSettingsConfig(
    @SerializedName("health_app_details_page")
    val healthApp: HealthAppDetailsPageConfig? = null,
    @SerializedName("landing_page")
    val landingPageConfig: LandingPageConfig? = null
)
