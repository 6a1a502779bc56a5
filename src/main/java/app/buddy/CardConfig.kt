/*
 * Gson model of one call-to-action card, with a required title and subtitle and an optional deep
 * link.
 */
package app.buddy

import com.google.gson.annotations.SerializedName

data class CardConfig (
    @SerializedName("cta_deeplink")
    val deepLink:String?,
    @SerializedName("cta_sub_text")
    val subtitle:String,
    @SerializedName("cta_text")
    val title:String
)
