/*
 * Gson-mapped chat icon entry; an absent key leaves its field null, and the provider fills in
 * defaults.
 */
package support.config

data class SupportIconConfig(
    @com.google.gson.annotations.SerializedName("deeplink") val deeplink: String? = null,
    @com.google.gson.annotations.SerializedName("icon_url") val iconUrl: String? = null,
    @com.google.gson.annotations.SerializedName("display_text") val displayText: String? = null
)
