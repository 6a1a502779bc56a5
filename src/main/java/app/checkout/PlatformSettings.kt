/*
 * Gson model that reads only the android key into a campaign, and stays null if absent.
 */
package app.checkout

import com.google.gson.annotations.SerializedName

class PlatformSettings {
  @SerializedName("android") val platform: PartnerCampaign? = null
}
