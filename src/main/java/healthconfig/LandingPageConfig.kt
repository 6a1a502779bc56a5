/*
 * The landing-page config, with an optional health-app entry and integration list; a missing list
 * parses as null.
 */
package healthconfig

import com.google.gson.annotations.SerializedName

data class LandingPageConfig(
    @SerializedName("health_app")
    val healthApp: HealthConnectAppConfig?,
    @SerializedName("third_party_integrations")
    val thirdPartyIntegrations: List<ThirdPartyIntegrationItem>?
)
