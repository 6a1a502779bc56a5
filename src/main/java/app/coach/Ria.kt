/*
 * Gson model pairing display info with the prompt data for one item.
 */
package app.coach

import com.google.gson.annotations.SerializedName

data class Ria(
  @SerializedName("ui_info")
  val uiInfo: RiaUiInfo? = null,
  @SerializedName("data")
  val riaData: RiaData? = null
)
