/*
 * Gson model of a landing page's image, title, sub text, call-to-action label and deep link; each
 * property is nullable and defaults to null.
 */
package app.config.model

import com.google.gson.annotations.SerializedName

class LandingPageConfig(
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("title_text")
    val titleText: String? = null,
    @SerializedName("sub_text")
    val subText: String? = null,
    @SerializedName("cta_text")
    val ctaText: String? = null,
    @SerializedName("deep_link")
    val deepLink: String? = null
)
