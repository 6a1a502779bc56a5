/*
 * Gson model for one help-screen option: its text, an info block, and pair-device and help
 * buttons.
 */
package tutorial

import com.google.gson.annotations.SerializedName

data class FeedbackOption(
    @SerializedName("pair_device_config") val pairDeviceConfig: ButtonConfigData? = null,
    @SerializedName("help_button_config") val helpButtonConfig: ButtonConfigData? = null,
    @SerializedName("info") val info: Info? = null,
    @SerializedName("requires_help") val requiresHelp: Boolean = false,
    @SerializedName("text") val text: String? = null
)
