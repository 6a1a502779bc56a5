/*
 * Gson model for one menu entry; only text is required, while deeplink, icon URL and identifier
 * may be null.
 */
package app.glucose.data

import com.google.gson.annotations.SerializedName

data class MoreItem(
  @SerializedName("text") val text: String,
  @SerializedName("deeplink") val deeplink: String?,
  @SerializedName("icon_url") val iconUrl: String?,
  @SerializedName("identifier") val identifier: String?,
) {
  companion object
}
