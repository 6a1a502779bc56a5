/*
 * Gson model: campaign_infra maps keys to per-platform settings, and stays null when that key is
 * absent.
 */
package app.checkout

import com.google.gson.annotations.SerializedName

class CampaignConfig {
  @SerializedName("campaign_infra") val campaigns: Map<String, PlatformSettings>? = null
}
