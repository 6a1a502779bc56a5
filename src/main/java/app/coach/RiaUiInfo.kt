/*
 * Gson model holding the display title read from the title key.
 */
package app.coach

import com.google.gson.annotations.SerializedName

data class RiaUiInfo (
  @SerializedName("title")
  var title: String,
)
