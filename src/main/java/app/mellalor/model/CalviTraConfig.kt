/*
 * Gson model that maps the JSON field water_tag to a MellaLorConfig.
 */
package app.mellalor.model

import com.google.gson.annotations.SerializedName
import mellalor.MellaLorConfig

data class CalviTraConfig(@SerializedName("water_tag") val mellaLorConfig: MellaLorConfig)
