/*
 * Wraps a LandingPageConfig read from the "landing_page_config" key.
 */
package app.config.model

import com.google.gson.annotations.SerializedName

class PlanRecommendationConfig(
    @SerializedName("landing_page_config")
    val landingPageConfig: LandingPageConfig? = null
)
