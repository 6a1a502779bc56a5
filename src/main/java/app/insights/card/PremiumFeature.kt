/*
 * Holds a feature's display text and link, read by Gson from JSON "text" and "url".
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

data class PremiumFeature (
    @SerializedName("text")
    val text:String,
    @SerializedName("url")
    val url: String
)
