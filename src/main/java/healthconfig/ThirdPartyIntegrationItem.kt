/*
 * One third-party integration tile with a title, subtext, icon URL, id and optional
 * call-to-action, also listed directly in AppsDevicesLandingUiModel.
 */
package healthconfig

import com.google.gson.annotations.SerializedName

data class ThirdPartyIntegrationItem(
    @SerializedName("cta")
    val cta: Cta?,
    @SerializedName("icon_url")
    val iconUrl: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("subtext")
    val subtext: String?,
    @SerializedName("title")
    val title: String?
)
