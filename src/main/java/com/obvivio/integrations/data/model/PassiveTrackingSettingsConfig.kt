/*
 * Gson model for the passive tracking settings, where each nested page config is null when its
 * JSON key is missing.
 */
package com.obvivio.integrations.data.model

import com.google.gson.annotations.SerializedName

data class PassiveTrackingSettingsConfig(
    @SerializedName("health_app_details_page") val healthApp: HealthAppDetails? = null,
    @SerializedName("landing_page") val landingPageConfig: LandingPageConfig? = null
)
