/*
 * Copies "health_connect" and its "hc_dashboard_card" sub-feature into two boolean preferences,
 * both true when absent.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun saveHealthConnect(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
    val healthConnect = featureMap["health_connect"]
    var healthConnectEnable = true
    var hcDashboardCardEnable = true
    
    healthConnect?.let { featureData ->
        healthConnectEnable = featureData.isAvailable
        
        // The card flag follows its own isAvailable even when health_connect is unavailable; the
        // parent does not force it off.
        featureData.subFeatures["hc_dashboard_card"]?.let { dashboardCard ->
            hcDashboardCardEnable = dashboardCard.isAvailable
        }
    }
    
    pref.editor().putBoolean("health_connect", healthConnectEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("hc_dashboard_card", hcDashboardCardEnable)
    if (prefCommitChanges) pref.editor().commit()
}
