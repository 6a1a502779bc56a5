/*
 * Gson model for the nested data object of a call-to-action, holding colors, button text, a
 * deeplink, icon and image URLs, and a title.
 */
package dalvatro

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable, so absent keys parse to null.
 */
data class DalvaTroData(
  @SerializedName("cta_text_color") val ctaTextColor:String?,
  @SerializedName("cta_color") val ctaColor:String?,
  @SerializedName("cta_text") val ctaText:String?,
  @SerializedName("deeplink") val deeplink:String?,
  @SerializedName("right_icon_url") val rightIconUrl:String?,
  @SerializedName("icon_url") val iconUrl:String?,
  @SerializedName("image_url") val imageUrl:String?,
  @SerializedName("title") val title:String?,
)
