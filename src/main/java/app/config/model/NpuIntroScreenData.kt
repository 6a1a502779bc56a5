/*
 * Gson model of an intro screen's call-to-action label, message, sub text and title, all nullable
 * strings.
 */
package app.config.model

import com.google.gson.annotations.SerializedName

class NpuIntroScreenData(
    @SerializedName("cta_text")
    val ctaText: String? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("sub_text")
    val subText: String? = null,

    @SerializedName("title")
    val title: String? = null
)
