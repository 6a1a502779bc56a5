/*
 * Gson data class describing a follow-up screen: an icon, title, subtitle and support text, then
 * two call-to-action pairs, each a label with an action string. Being a data class, it gets value
 * equality and copy over all eight properties.
 */
package app.config.model

import com.google.gson.annotations.SerializedName

data class NpsFollowUpConfigItem(
    @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("support_text") val supportText: String?,

    @SerializedName("primary_cta_text") val primaryCtaText: String?,
    @SerializedName("primary_cta_action") val primaryCtaAction: String?,

    @SerializedName("secondary_cta_text") val secondaryCtaText: String?,
    @SerializedName("secondary_cta_action") val secondaryCtaAction: String?
)
