/*
 * The top-level response; its one field holds the settings under passive_tracking_settings_config.
 */
package healthconfig

import com.google.gson.annotations.SerializedName

data class PassiveTrackingConfigResponse(
    @SerializedName("passive_tracking_settings_config")
    val passiveTrackingSettingsConfig: PassiveTrackingSettingsConfig
)
