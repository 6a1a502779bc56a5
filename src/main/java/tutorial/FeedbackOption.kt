package tutorial

import com.google.gson.annotations.SerializedName as c

/**
 * requiresHelp is non-null and defaults to false when the key is missing.
 */
data class FeedbackOption(
    @c("pair_device_config") val pairDeviceConfig: ButtonConfigData? = null,
    @c("help_button_config") val helpButtonConfig: ButtonConfigData? = null,
    @c("info") val info: Info? = null,
    @c("requires_help") val requiresHelp: Boolean = false,
    @c("text") val text: String? = null
)
