/*
 * Bundles the landing config, the integration list and the location-permission flag for display.
 */
package healthconfig

data class AppsDevicesLandingUiModel(
    val landingPage: LandingPageConfig?,
    val thirdPartyIntegrations: List<ThirdPartyIntegrationItem>,
    val locationPermissionGranted: Boolean,
)
