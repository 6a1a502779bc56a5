/*
 * Gson model of one value band from min to max, with colour code and ideal flag.
 */
package app.glucose.data

import com.google.gson.annotations.SerializedName

data class Range(
  @SerializedName("min")
  val min: Int,
  @SerializedName("max")
  val max: Int,
  @SerializedName("color_code")
  val colorCode: String,
  @SerializedName("is_ideal")
  val isIdeal: Boolean,
)
