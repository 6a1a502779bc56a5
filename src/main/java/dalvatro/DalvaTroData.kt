package dalvatro

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable, so a missing key leaves that field null.
 */
data class DalvaTroData(
  @c("cta_text_color") val ctaTextColor:String?,
  @c("cta_color") val ctaColor:String?,
  @c("cta_text") val ctaText:String?,
  @c("deeplink") val deeplink:String?,
  @c("right_icon_url") val rightIconUrl:String?,
  @c("icon_url") val iconUrl:String?,
  @c("image_url") val imageUrl:String?,
  @c("title") val title:String?,
)
