/*
 * Gson shape of the block shown after a code is applied. It holds a call-to-action deeplink, icon
 * and title, plus description, subtitle and title texts, each nullable.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class CodeApplied(

    @SerializedName("cta_deeplink")
    val ctaDeeplink: String?,

    @SerializedName("cta_icon_url")
    val ctaIconUrl: String?,

    @SerializedName("cta_title")
    val ctaTitle: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("subtitle")
    val subtitle: String?,

    @SerializedName("title")
    val title: String?
)
